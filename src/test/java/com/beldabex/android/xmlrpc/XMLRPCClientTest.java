/*
 * Starts a local HTTP server that echoes each XML-RPC call's first parameter or answers the method
 * fail with a fault. Against it the test checks how XMLRPCClient serializes and parses a struct
 * holding strings with markup characters, int, boolean, double, date, bytes and a list. It also
 * checks a nested and an empty array, a custom Authorization header, and a fault becoming an
 * XMLRPCFault.
 */
package com.beldabex.android.xmlrpc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class XMLRPCClientTest {

	/** Answers each call with its first parameter, or a fault for the method "fail". */
	private static HttpServer responder(String[] authorization) throws Exception {
		// Port 0 lets the system pick a free port, which the test reads back from getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/rpc", exchange -> {
			authorization[0] = exchange.getRequestHeaders().getFirst("Authorization");
			String call = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The echo copies the text between the first <param> and the first </param>, 7 being
			// the length of "<param>". So only the first parameter comes back, and the trailing
			// "ignored" argument is dropped.
			String body = call.contains("<methodName>fail</methodName>")
					? "<fault><value><struct><member><name>faultCode</name><value><int>4</int></value></member>"
							+ "<member><name>faultString</name><value>Too many</value></member></struct></value></fault>"
					: "<params><param>" + call.substring(call.indexOf("<param>") + 7, call.indexOf("</param>")) + "</param></params>";
			byte[] out = ("<?xml version=\"1.0\"?>\n<methodResponse>\n" + body + "\n</methodResponse>").getBytes(StandardCharsets.UTF_8);
			// The length is sent up front, then the body is written and the stream closed.
			exchange.sendResponseHeaders(200, out.length);
			try (OutputStream o = exchange.getResponseBody()) {
				o.write(out);
			}
		});
		server.start();
		return server;
	}

	@Test
	public void structAndArrayRoundTripAndFaultThrows() throws Exception {
		String[] authorization = new String[1];
		HttpServer server = responder(authorization);
		try {
			XMLRPCClient client = new XMLRPCClient("http://localhost:" + server.getAddress().getPort() + "/rpc");
			// A header added to the client's post method goes out with each call; the server must
			// see it as set.
			client.getPostMethod().addHeader("Authorization", "Basic " + Base64Coder.encodeString("chan:pw"));
			Map<String, Object> struct = new HashMap<String, Object>();
			// "<" and "&" must be escaped on the way out and restored on the way back for the
			// string to compare equal.
			struct.put("sessionId", "a<b&c");
			struct.put("userId", 7);
			struct.put("ok", true);
			struct.put("rate", 1.5);
			// 1700000000000 ms is a whole number of seconds, so a date format without milliseconds
			// still brings back an equal Date.
			struct.put("validTo", new Date(1700000000000L));
			struct.put("data", new byte[] { 1, 2, 3 });
			// A List goes out as an array and comes back as an Object[], not a List.
			struct.put("list", Arrays.asList("x", 2));

			Map<String, Object> back = (Map<String, Object>) client.callEx("echo", new Object[] { struct, "ignored" });
			assertEquals("Basic Y2hhbjpwdw==", authorization[0]);
			assertEquals("a<b&c", back.get("sessionId"));
			assertEquals(7, back.get("userId"));
			assertEquals(true, back.get("ok"));
			assertEquals(1.5, back.get("rate"));
			assertEquals(new Date(1700000000000L), back.get("validTo"));
			assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) back.get("data"));
			assertArrayEquals(new Object[] { "x", 2 }, (Object[]) back.get("list"));

			// A nested empty array survives the round trip as an empty Object[].
			assertArrayEquals(new Object[] { "one", new Object[] {} },
					(Object[]) client.callEx("echo", new Object[] { new Object[] { "one", new Object[] {} } }));
			try {
				// Null parameters are allowed, and the fault's string and code appear in the
				// exception message.
				client.callEx("fail", null);
				fail();
			} catch (XMLRPCFault e) {
				assertTrue(e.getMessage(), e.getMessage().contains("Too many [code 4]"));
			}
		} finally {
			server.stop(0);
		}
	}
}
