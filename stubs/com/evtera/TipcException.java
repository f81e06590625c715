// Stand-in for the host's TipcException.
package com.evtera;

public class TipcException extends Exception
{
	public TipcException(String message)
	{
		super(message);
	}
}
