// Stand-in for the host's native link layer: a plain TCP socket, and the option lists kept by
// connection name.
package com.evtera;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class LinkCForwarder
{
	private Map<String, Map<String, Vector>> options = new HashMap<String, Map<String, Vector>>();
	private Map<String, Vector> linkOptions;
	private Socket socket;
	private InputStream inputStream;
	private OutputStream outputStream;

	public LinkCForwarder(String protocol)
	{
	}

	public void setOptionList(String option, Vector list)
	{
		setNamedOptionList(null, option, list);
	}

	public void setNamedOptionList(String connection, String option, Vector list)
	{
		options.computeIfAbsent(connection, key -> new HashMap<String, Vector>()).put(option, list);
	}

	// remote is tcp.PORT on this machine, or tcp.HOST:PORT
	public void createEx(String connection, String name, String remote)
		throws TipcIOException
	{
		String address = remote.substring(remote.indexOf('.') + 1);
		int colon = address.lastIndexOf(':');
		String host = colon < 0 ? "localhost" : address.substring(0, colon);
		try
		{
			create(new Socket(host, Integer.parseInt(address.substring(colon + 1))), name, remote);
		}
		catch (IOException e)
		{
			throw new TipcIOException(e.getMessage());
		}
		linkOptions = options.get(connection);
	}

	public void create(Socket socket, String name, String remote)
		throws TipcIOException
	{
		this.socket = socket;
		try
		{
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
		}
		catch (IOException e)
		{
			throw new TipcIOException(e.getMessage());
		}
	}

	public void destroy()
		throws TipcIOException
	{
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
			throw new TipcIOException(e.getMessage());
		}
	}

	public InputStream getInputStream()
	{
		return inputStream;
	}

	public OutputStream getOutputStream()
	{
		return outputStream;
	}

	public Socket getSocket()
	{
		return socket;
	}

	public boolean ioctl(int request, Object value)
	{
		if (null == linkOptions)
		{
			return false;
		}
		((Properties) value).putAll(linkOptions);
		return true;
	}
}
