package com.ixtetor.wifi.http;

import com.ixtetor.wifi.http.client.HeaderLookup;

import java.net.URI;

/**
 * One HTTP response as HttpClient records it: the status line, the headers and the body in one
 * text, with the request URI.
 */
public class HttpResult
{
	private final URI uri;
	private final Content content;

	public HttpResult(URI uri, HeaderLookup headers, String raw)
	{
		this.uri = uri;
		this.content = new Content(raw);
	}

	public URI getUri()
	{
		return uri;
	}

	public Content getContent()
	{
		return content;
	}

	/**
	 * The response text.
	 */
	public static class Content
	{
		private final String text;

		Content(String text)
		{
			this.text = text == null ? "" : text;
		}

		/**
		 * Whether the text holds the value, ignoring case unless caseSensitive is set.
		 */
		public boolean contains(String value, boolean caseSensitive)
		{
			if (value == null)
				return false;
			return caseSensitive ? text.contains(value) : text.toLowerCase().contains(value.toLowerCase());
		}

		@Override
		public String toString()
		{
			return text;
		}
	}
}
