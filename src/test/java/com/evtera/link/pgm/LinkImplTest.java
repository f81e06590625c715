/*
 * Tests LinkImpl against a ServerSocket opened on a free port before each test and closed after
 * it. link turns name/value pairs into TipcProperties and connects a client to that port. options
 * reads that link's lists with ioctl request 2. The tests check that ss.* settings come back as
 * option lists, that a byte crosses a client/host pair, that end of stream follows destroy, and
 * which ioctl requests are answered.
 */
package com.evtera.link.pgm;

import static org.junit.Assert.*;

import com.evtera.Link;
import com.evtera.TipcBadArgumentException;
import com.evtera.TipcProperties;

import java.net.ServerSocket;
import java.util.Properties;
import java.util.TreeMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LinkImplTest
{
	private ServerSocket server;

	@Before
	public void listen() throws Exception
	{
		// Port 0 lets the system choose a free port, which the tests read back with getLocalPort.
		server = new ServerSocket(0);
	}

	@After
	public void close() throws Exception
	{
		server.close();
	}

	/**
	 * settings alternate name and value, so an odd count throws at settings[i + 1].
	 */
	private Link link(String... settings) throws Exception
	{
		TipcProperties props = new TipcProperties();
		for (int i = 0; i < settings.length; i += 2)
		{
			props.setProperty(settings[i], settings[i + 1]);
		}
		Link link = new LinkImpl(props);
		// The remote gives only a port, with no host, so the link connects to this machine.
		link.create("client", "tcp." + server.getLocalPort());
		return link;
	}

	private String options(String... settings) throws Exception
	{
		Properties info = new Properties();
		link(settings).ioctl(2, info);
		// A TreeMap sorts the keys, so the text does not depend on Properties' hash order:
		// group_names always comes before mcast_cm_file.
		return new TreeMap<Object, Object>(info).toString();
	}

	@Test
	public void optionsReachTheLinkLayer() throws Exception
	{
		assertEquals("{group_names=[g1, g2], mcast_cm_file=[m]}",
				options("ss.group_names", "g1,g2", "ss.mcast_cm_file", "m"));
		// An empty group name list still appears as [], but an empty mcast_cm_file leaves no entry
		// at all.
		assertEquals("{group_names=[]}", options("ss.group_names", "", "ss.mcast_cm_file", ""));
		assertEquals("{group_names=[], mcast_cm_file=[m]}",
				options("ss.connection_name", "c1", "ss.group_names", "", "ss.mcast_cm_file", "m"));
		assertEquals("{group_names=[g1]}", options("ss.group_names", "g1"));
	}

	@Test(timeout = 5000)
	public void bytesCrossUntilDestroy() throws Exception
	{
		Link client = new LinkImpl();
		client.create("client", "tcp.localhost:" + server.getLocalPort());
		Link host = new LinkImpl();
		host.create(server.accept(), "server", "client");
		client.getOutputStream().write(7);
		assertEquals(7, host.getInputStream().read());
		client.destroy();
		// Once the client is destroyed, the host reads -1 for end of stream; the 5000 ms timeout
		// makes the test fail instead of hanging if that read blocks.
		assertEquals(-1, host.getInputStream().read());
		host.destroy();
	}

	@Test
	public void ioctlAnswersRequestZeroAndIgnoresOthers() throws Exception
	{
		Link link = link("ss.group_names", "g1", "ss.mcast_cm_file", "m");
		Properties info = new Properties();
		// Request 1 must add nothing, since the next check expects the broadcast entry alone.
		assertFalse(link.ioctl(1, info));
		assertTrue(link.ioctl(0, info));
		assertEquals("{ss.link.broadcast=true}", info.toString());
		// Request 0 with a value that is not a Properties must throw TipcBadArgumentException.
		assertThrows(TipcBadArgumentException.class, () -> link.ioctl(0, "x"));
	}
}
