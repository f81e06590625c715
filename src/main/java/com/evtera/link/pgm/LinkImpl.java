/*
 * Wraps a forwarder created for "pgm" behind the Link interface. The TipcProperties constructor
 * copies the group names and multicast file lists into the forwarder, either as plain options or
 * scoped under the configured connection name. That same name is later passed to createEx when the
 * link is created. Create, destroy, stream and socket calls go straight to the forwarder, while
 * ioctl answers request 0 itself and forwards request 2.
 */
package com.evtera.link.pgm;

import com.evtera.Link;
import com.evtera.LinkCForwarder;
import com.evtera.TipcBadArgumentException;
import com.evtera.TipcException;
import com.evtera.TipcIOException;
import com.evtera.TipcNotFoundException;
import com.evtera.TipcProperties;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Properties;
import java.util.Vector;

public class LinkImpl implements Link
{
	private LinkCForwarder forwarder;
        /**
         * Stays null with the no-arg constructor or when the connection name property has a null
         * value; null selects the unnamed option path and is passed as is to createEx.
         */
        private String connectionName = null;

	/**
	 * Returned unchanged by getDefaultAddress and read nowhere else in this class.
	 */
	final private static String PGM_DEFAULT_ADDRESS = "tcp.5104";

	public LinkImpl()
	{
		forwarder = new LinkCForwarder("pgm");
	}

        public LinkImpl(TipcProperties props)
	throws TipcException
	{
		forwarder = new LinkCForwarder("pgm");
                connectionName = props.getOption("ss.connection_name").getValueStr();
                if (null == connectionName)
                {
                    Vector groupNamesList = null;
                    Vector mcastCmFileList;

                    // Both lookups share one try: a missing multicast file keeps the group list,
                    // but a missing group list leaves the multicast file unread.
                    try
                    {
                        groupNamesList = props.getOption("ss.group_names").getValueList();
                        mcastCmFileList = props.getOption("ss.mcast_cm_file").getValueList();
                    }
                    catch(TipcNotFoundException ignoreException)
                    {
                        mcastCmFileList = null;
                    }
                    if (null != groupNamesList)
                    {
                        forwarder.setOptionList("group_names", groupNamesList);
                    }
                    // The multicast list is skipped when empty as well as when null, whereas the
                    // group list is applied whenever it is non-null, even if empty.
                    if(null != mcastCmFileList && !mcastCmFileList.isEmpty())
                    {
                        forwarder.setOptionList("mcast_cm_file", mcastCmFileList);
                    }
                }
                else
                {
                    // Same lookups as the unnamed branch, but each list is stored under
                    // connectionName so it applies only to that connection.
                    Vector groupNamesList = null;
                    Vector mcastCmFileList;

                    try
                    {
                        groupNamesList = props.getOption("ss.group_names").getValueList();
                        mcastCmFileList = props.getOption("ss.mcast_cm_file").getValueList();
                    }
                    catch(TipcNotFoundException ignoreException)
                    {
                        mcastCmFileList = null;
                    }
                    if (null != groupNamesList)
                    {
                        forwarder.setNamedOptionList(connectionName, "group_names", groupNamesList);
                    }
                    if(null != mcastCmFileList && !mcastCmFileList.isEmpty())
                    {
                        forwarder.setNamedOptionList(connectionName, "mcast_cm_file", mcastCmFileList);
                    }
                }
	}

	public LinkImpl (
		Socket socket,
		TipcProperties props
	)
		throws TipcIOException
	{
		throw new TipcIOException("not implemented");
	}

	public void create(
			String name,
			String remote
	)
			throws TipcIOException
	{
		// Only this overload uses connectionName; the socket overload below ignores it.
		forwarder.createEx(connectionName, name, remote);
	}

	public void create (
		Socket socket,
		String name,
		String remote
	)
			throws TipcIOException
	{
		forwarder.create(socket, name, remote);
	}

	public void destroy()
		throws TipcIOException
	{
		forwarder.destroy();
	}

	public InputStream getInputStream()
	{
		return forwarder.getInputStream();
	}

	public OutputStream getOutputStream()
	{
		return forwarder.getOutputStream();
	}

	public Socket getSocket() throws TipcIOException
	{
		return forwarder.getSocket();
	}

	public static String getDefaultAddress(){
		return PGM_DEFAULT_ADDRESS;
	}

	public boolean ioctl (
		int request,
		Object value
	)
			throws TipcException
	{
		boolean result = false;
		// Request 0 is answered here, 2 is delegated, and any other code returns false without
		// touching value.
		switch(request) {

			case 0 : {
				// A Properties argument gets the broadcast key set and true is returned; any other
				// type, including null, throws.
				if (!(value instanceof Properties)){
					throw new TipcBadArgumentException("bad argument" +
							" for IOCTL get property command");
				}
				// answered locally: this link always reports broadcast support
				((Properties)value).put("ss.link.broadcast", "true");
				result = true;
				break;
			}


			case 2 : {
				// The forwarder's own boolean answer becomes this method's result.
				result = forwarder.ioctl(request, value);
				break;
			}


			default : {
			}
		}
		return result;
	}
}
