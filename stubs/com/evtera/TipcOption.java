// Stand-in for the host's option: its text, or null when it is unset.
package com.evtera;

import java.util.Arrays;
import java.util.Vector;

public class TipcOption
{
	private String name;
	private String value;

	public TipcOption(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getValueStr()
	{
		return value;
	}

	public Vector<String> getValueList()
		throws TipcNotFoundException
	{
		if (null == value)
		{
			throw new TipcNotFoundException(name);
		}
		Vector<String> list = new Vector<String>();
		if (!value.isEmpty())
		{
			list.addAll(Arrays.asList(value.split(",")));
		}
		return list;
	}
}
