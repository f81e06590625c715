// Stand-in for the host's Link type: the link operations that the host calls.
package com.evtera;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public interface Link
{
	void create(String name, String remote) throws TipcIOException;

	void create(Socket socket, String name, String remote) throws TipcIOException;

	void destroy() throws TipcIOException;

	InputStream getInputStream();

	OutputStream getOutputStream();

	Socket getSocket() throws TipcIOException;

	boolean ioctl(int request, Object value) throws TipcException;
}
