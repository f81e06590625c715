// Does the host's part: listens on the address's port, links to it, and passes standard input
// across the link.
import com.evtera.Link;
import com.evtera.TipcProperties;
import com.evtera.link.pgm.LinkImpl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.Properties;

public class LinkExample
{
	public static void main(String[] args) throws Exception
	{
		// The default address comes from LinkImpl.getDefaultAddress when no argument is given.
		String address = args.length > 0 ? args[0] : LinkImpl.getDefaultAddress();
		// The greedy pattern removes everything through the last '.' or ':', so
		// "tcp.somehost:4000" leaves "4000" as the port. The socket must be listening before
		// client.create connects, or the connection is refused.
		ServerSocket server = new ServerSocket(Integer.parseInt(address.replaceAll(".*[.:]", "")));
		TipcProperties props = new TipcProperties();
		// System properties are copied so options given with -D on the command line reach the
		// client link.
		props.putAll(System.getProperties());
		Link client = new LinkImpl(props);
		client.create("client", address);
		Link host = new LinkImpl();
		// accept returns the connection that client.create already made.
		host.create(server.accept(), "server", "client");
		// Autoflush sends each println at once, or the host's readLine below would wait for text
		// still held in the buffer.
		PrintStream out = new PrintStream(client.getOutputStream(), true);
		BufferedReader received = new BufferedReader(new InputStreamReader(host.getInputStream()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// Each input line goes through the link and is read back before the next one is read,
		// until standard input ends.
		for (String line = in.readLine(); null != line; line = in.readLine())
		{
			out.println(line);
			System.out.println("received: " + received.readLine());
		}
		Properties info = new Properties();
		client.ioctl(0, info);
		// Both requests write into the same Properties, so the printout holds the entries from
		// each.
		client.ioctl(2, info);
		System.out.println("link properties: " + info);
		client.destroy();
		host.destroy();
		server.close();
	}
}
