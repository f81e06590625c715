// Stand-in for the host's TipcNotFoundException.
package com.evtera;

public class TipcNotFoundException extends TipcException
{
	public TipcNotFoundException(String message)
	{
		super(message);
	}
}
