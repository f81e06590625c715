// Stand-in for the host's TipcBadArgumentException.
package com.evtera;

public class TipcBadArgumentException extends TipcException
{
	public TipcBadArgumentException(String message)
	{
		super(message);
	}
}
