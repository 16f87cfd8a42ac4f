/*
 * Builds an XML-RPC methodCall as text, posts it through one reused HttpPost and HttpClient, and
 * reads the methodResponse with a pull parser. callEx writes each parameter with serialize, which
 * recurses into structs and arrays. It then walks down to the single param and hands it to
 * parseValue, which reads untyped text itself and leaves typed elements to parseTyped; that method
 * calls parseValue again for members and items. A fault becomes an XMLRPCFault and other failures
 * an XMLRPCException; callEx is synchronized, so calls on one client run one at a time over the
 * shared HttpPost.
 */
package com.beldabex.android.xmlrpc;

import android.util.Xml;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML-RPC client over HTTP POST. Values sent and read: Integer (i4/int), Long (i8), Boolean,
 * String, Double, Date (dateTime.iso8601), byte[] (base64), Map (struct, read as
 * Map&lt;String, Object&gt;), Object[] or List (array, read as Object[]) and XMLRPCSerializable
 * (sent as its serializable object).
 */
public class XMLRPCClient
{
	/**
	 * No time zone is written or read, so each new SimpleDateFormat works in the device's default
	 * zone; a fresh instance per use means none is shared, as SimpleDateFormat is not thread-safe.
	 */
	private static final String DATE_FORMAT = "yyyyMMdd'T'HH:mm:ss";

	private HttpClient client;
	private HttpPost   postMethod;

	public XMLRPCClient(String url)
	{
		postMethod = new HttpPost(url);
		client = new DefaultHttpClient();
	}

	/**
	 * The POST every call sends, e.g. for adding headers.
	 */
	public HttpPost getPostMethod()
	{
		// Headers set here stay on for all later calls, because callEx only replaces the entity.
		return postMethod;
	}

	/**
	 * Calls method with params (null for none) and returns the server's result.
	 *
	 * @throws XMLRPCFault when the server answers with a fault
	 * @throws XMLRPCException when the call fails otherwise
	 */
	public synchronized Object callEx(String method, Object[] params) throws XMLRPCException
	{
		StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><methodCall><methodName>");
		body.append(escape(method)).append("</methodName><params>");
		if (params != null)
		{
			for (Object param : params)
			{
				body.append("<param>");
				serialize(body, param);
				body.append("</param>");
			}
		}
		body.append("</params></methodCall>");

		try
		{
			postMethod.setEntity(new StringEntity(body.toString(), ContentType.create("text/xml", "UTF-8")));
			HttpResponse response = client.execute(postMethod);
			HttpEntity entity = response.getEntity();
			// Any status but 200 fails the call before parsing; consuming the entity first
			// releases the connection for the next call.
			int status = response.getStatusLine().getStatusCode();
			if (status != 200)
			{
				EntityUtils.consume(entity);
				throw new XMLRPCException("HTTP status code: " + status + " != 200");
			}
			InputStream in = entity.getContent();
			try
			{
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, null);
				parser.nextTag();
				parser.require(XmlPullParser.START_TAG, null, "methodResponse");
				parser.nextTag();
				// The first child of methodResponse is either fault or params; the fault's value
				// is a struct whose faultString and faultCode become the exception message.
				if (parser.getName().equals("fault"))
				{
					parser.nextTag();
					Map<String, Object> fault = (Map<String, Object>) parseValue(parser);
					throw new XMLRPCFault((String) fault.get("faultString"), (Integer) fault.get("faultCode"));
				}
				parser.require(XmlPullParser.START_TAG, null, "params");
				parser.nextTag();
				parser.require(XmlPullParser.START_TAG, null, "param");
				parser.nextTag();
				return parseValue(parser);
			}
			finally
			{
				in.close();
			}
		}
		catch (XMLRPCException e)
		{
			// Rethrown as is, so an XMLRPCFault or the status failure is not wrapped again by the
			// catch below.
			throw e;
		}
		catch (Exception e)
		{
			// I/O, parser and cast failures (a fault whose code is not an Integer, say) arrive
			// here and are wrapped.
			throw new XMLRPCException(e);
		}
	}

	private void serialize(StringBuilder out, Object value) throws XMLRPCException
	{
		out.append("<value>");
		if (value instanceof XMLRPCSerializable)
		{
			value = ((XMLRPCSerializable) value).getSerializable();
		}
		// Short and Byte are widened into i4 and Float into double below, so they read back as
		// Integer and Double.
		if (value instanceof Integer || value instanceof Short || value instanceof Byte)
		{
			out.append("<i4>").append(value).append("</i4>");
		}
		else if (value instanceof Long)
		{
			out.append("<i8>").append(value).append("</i8>");
		}
		else if (value instanceof Double || value instanceof Float)
		{
			out.append("<double>").append(value).append("</double>");
		}
		else if (value instanceof Boolean)
		{
			out.append("<boolean>").append((Boolean) value ? "1" : "0").append("</boolean>");
		}
		else if (value instanceof String)
		{
			out.append("<string>").append(escape((String) value)).append("</string>");
		}
		else if (value instanceof Date)
		{
			out.append("<dateTime.iso8601>").append(new SimpleDateFormat(DATE_FORMAT).format((Date) value)).append("</dateTime.iso8601>");
		}
		else if (value instanceof byte[])
		{
			out.append("<base64>").append(Base64Coder.encode((byte[]) value)).append("</base64>");
		}
		else if (value instanceof Map)
		{
			out.append("<struct>");
			for (Map.Entry<?, ?> member : ((Map<?, ?>) value).entrySet())
			{
				// Keys go through String.valueOf, so a non-string key is sent as its text and a
				// null key as "null".
				out.append("<member><name>").append(escape(String.valueOf(member.getKey()))).append("</name>");
				serialize(out, member.getValue());
				out.append("</member>");
			}
			out.append("</struct>");
		}
		else if (value instanceof Object[] || value instanceof List)
		{
			out.append("<array><data>");
			for (Object item : value instanceof List ? ((List<?>) value).toArray() : (Object[]) value)
			{
				serialize(out, item);
			}
			out.append("</data></array>");
		}
		else
		{
			// A null value matches no branch above and ends here too.
			throw new XMLRPCException("Cannot serialize " + value);
		}
		out.append("</value>");
	}

	private static String escape(String s)
	{
		// & must be replaced first: done last, it would turn the &lt; made for "<" into &amp;lt;.
		// So a<b&c becomes a&lt;b&amp;c.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Reads a &lt;value&gt; element, the parser on its start tag; leaves the parser on its end tag.
	 * A value without a type element is a string.
	 */
	private Object parseValue(XmlPullParser parser) throws Exception
	{
		parser.require(XmlPullParser.START_TAG, null, "value");
		StringBuilder text = new StringBuilder();
		// Text before any child is gathered; if </value> follows at once the value is that text,
		// so <value></value> gives an empty string. Whitespace before a type element is dropped.
		int event = parser.next();
		while (event == XmlPullParser.TEXT)
		{
			text.append(parser.getText());
			event = parser.next();
		}
		if (event == XmlPullParser.END_TAG)
		{
			return text.toString();
		}
		Object value = parseTyped(parser, parser.getName());
		// parseTyped leaves the parser on the type's end tag; one more nextTag must reach
		// </value>.
		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, null, "value");
		return value;
	}

	private Object parseTyped(XmlPullParser parser, String type) throws Exception
	{
		if (type.equals("i4") || type.equals("int"))
		{
			return Integer.valueOf(parser.nextText().trim());
		}
		else if (type.equals("i8"))
		{
			return Long.valueOf(parser.nextText().trim());
		}
		else if (type.equals("double"))
		{
			return Double.valueOf(parser.nextText().trim());
		}
		else if (type.equals("boolean"))
		{
			// Only "1" is true; any other text, "true" included, reads as false.
			return parser.nextText().trim().equals("1");
		}
		else if (type.equals("string"))
		{
			return parser.nextText();
		}
		else if (type.equals("dateTime.iso8601"))
		{
			String date = parser.nextText().trim();
			try
			{
				return new SimpleDateFormat(DATE_FORMAT).parse(date);
			}
			catch (ParseException e)
			{
				throw new XMLRPCException("Bad date " + date);
			}
		}
		else if (type.equals("base64"))
		{
			return Base64Coder.decode(parser.nextText());
		}
		else if (type.equals("struct"))
		{
			Map<String, Object> struct = new HashMap<String, Object>();
			// Members are read until the struct's end tag; a name repeated in one struct keeps its
			// last value, and member order is lost in the HashMap.
			while (parser.nextTag() == XmlPullParser.START_TAG)
			{
				parser.require(XmlPullParser.START_TAG, null, "member");
				parser.nextTag();
				parser.require(XmlPullParser.START_TAG, null, "name");
				String name = parser.nextText();
				parser.nextTag();
				struct.put(name, parseValue(parser));
				parser.nextTag();
				parser.require(XmlPullParser.END_TAG, null, "member");
			}
			return struct;
		}
		else if (type.equals("array"))
		{
			List<Object> array = new ArrayList<Object>();
			// The loop stops on </data>, so one more nextTag must land on </array>; an empty data
			// element gives a zero-length array.
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, "data");
			while (parser.nextTag() == XmlPullParser.START_TAG)
			{
				array.add(parseValue(parser));
			}
			parser.nextTag();
			parser.require(XmlPullParser.END_TAG, null, "array");
			return array.toArray();
		}
		throw new XmlPullParserException("Unknown XML-RPC type " + type);
	}
}
