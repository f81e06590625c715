// Stand-in for the host's option table: each option is held as a text property.
package com.evtera;

import java.util.Properties;

public class TipcProperties extends Properties
{
	public TipcOption getOption(String name)
	{
		return new TipcOption(name, getProperty(name));
	}
}
