// Stand-in for the host's TipcIOException.
package com.evtera;

public class TipcIOException extends TipcException
{
	public TipcIOException(String message)
	{
		super(message);
	}
}
