/*
 * Feeds canned JSON and XML replies to BuzzReader, FacebookReader and TwitterReader and checks the
 * model objects each one builds. The cases include missing fields, error bodies and the boolean
 * that readResponse derives. Nested elements that reuse field names check that each value stays
 * with the object it belongs to.
 */
package com.beldabex.android.sharekit.readers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.beldabex.android.sharekit.messages.ReadableResponse;
import com.beldabex.android.sharekit.model.buzz.BuzzActivity;
import com.beldabex.android.sharekit.model.facebook.FacebookPost;
import com.beldabex.android.sharekit.model.twitter.TwitterStatus;
import com.beldabex.android.sharekit.model.twitter.TwitterUser;

@RunWith(RobolectricTestRunner.class)
public class ReadersTest {

	private static ReadableResponse body(String text) {
		// The lambda is the whole ReadableResponse and returns the text as the body. Single quotes
		// become double quotes so the JSON and XML fit in Java strings without escapes.
		return () -> text.replace('\'', '"');
	}

	@Test
	public void buzzReader() throws Exception {
		BuzzReader reader = new BuzzReader();
		List<BuzzActivity> activities = reader.readActivities(body("{'data':{'items':[{'id':'a1','title':'Hi','published':'2012-05-01',"
				+ "'actor':{'id':'u1','name':'Ann','thumbnailUrl':'t.png'},'object':{'content':'<b>Hi</b>'}}]}}"));
		assertEquals(1, activities.size());
		assertEquals("a1", activities.get(0).getId());
		assertEquals("<b>Hi</b>", activities.get(0).getContent());
		assertEquals("Ann", activities.get(0).getActor().getName());
		assertEquals("t.png", activities.get(0).getActor().getThumbnailUrl());
		assertEquals("Bob", reader.readUsers(body("{'data':{'entry':[{'id':'u2','displayName':'Bob'}]}}")).get(0).getName());
		assertEquals("u3", reader.readUser(body("{'data':{'id':'u3','displayName':'Cy'}}")).getId());
		// readResponse is true when the reply has a data object and false when it has an error
		// object.
		assertTrue(reader.readResponse(body("{'data':{}}")));
		assertFalse(reader.readResponse(body("{'error':{'code':401}}")));
	}

	@Test
	public void facebookReader() throws Exception {
		FacebookReader reader = new FacebookReader();
		List<FacebookPost> posts = reader.readPosts(body("{'data':[{'id':'1_2','message':'Hello','created_time':'2012-05-01T10:00:00+0000',"
				+ "'from':{'id':'1','name':'Ann'}},{'id':'1_3'}]}"));
		assertEquals(2, posts.size());
		assertEquals("Hello", posts.get(0).getMessage());
		assertEquals("Ann", posts.get(0).getFrom().getName());
		// A post with no from object gets a null author, and the list still holds both posts.
		assertNull(posts.get(1).getFrom());
		assertEquals("Bob", reader.readUsers(body("{'data':[{'id':'2','name':'Bob'}]}")).get(0).getName());
		assertEquals("3", reader.readUser(body("{'id':'3','name':'Cy'}")).getId());
		// An error body gives a null user rather than a user with empty fields.
		assertNull(reader.readUser(body("{'error':{'message':'expired'}}")));
		assertTrue(reader.readResponse(body("true")));
		assertFalse(reader.readResponse(body("false")));
	}

	@Test
	public void twitterReader() throws Exception {
		TwitterReader reader = new TwitterReader();
		// This user holds its own nested status with id 99. The asserts below show that the outer
		// status keeps id 10 and its own text.
		String ann = "<user><id>1</id><name>Ann</name><screen_name>ann</screen_name><profile_image_url>a.png</profile_image_url>"
				+ "<url>http://ann.example</url><status><id>99</id><text>old</text></status></user>";
		List<TwitterStatus> statuses = reader.readStatuses(body("<?xml version='1.0'?><statuses><status><created_at>Tue May 01</created_at>"
				+ "<id>10</id><text>Hello &amp; bye</text>" + ann + "</status><status><id>11</id><text>Two</text></status></statuses>"));
		assertEquals(2, statuses.size());
		assertEquals("10", statuses.get(0).getId());
		// The &amp; entity is decoded in the text.
		assertEquals("Hello & bye", statuses.get(0).getText());
		assertEquals("ann", statuses.get(0).getUser().getScreenName());
		assertEquals("1", statuses.get(0).getUser().getId());
		assertEquals("11", statuses.get(1).getId());
		TwitterUser user = reader.readUser(body(ann));
		assertEquals("1", user.getId());
		assertEquals("a.png", user.getProfileImageUrl());
		assertEquals(2, reader.readUsers(body("<users>" + ann + ann + "</users>")).size());
		// A friends element reading true counts as true, and an error hash counts as false.
		assertTrue(reader.readResponse(body("<friends>true</friends>")));
		assertFalse(reader.readResponse(body("<hash><error>Not found</error></hash>")));
		assertEquals("http://ann.example", reader.readUrl(body(ann)));
	}

	@Test
	public void twitterStatusKeepsItsUserAfterALaterPlace() throws Exception {
		// The place element after the user carries its own id and name, yet the user must keep id
		// 1 and its name.
		List<TwitterStatus> statuses = new TwitterReader().readStatuses(body("<?xml version='1.0'?><statuses><status><id>12</id>"
				+ "<text>Hi</text><user><id>1</id><name>Ann</name></user><place><id>p9</id><name>Lagos</name></place></status></statuses>"));
		TwitterUser user = statuses.get(0).getUser();
		assertEquals("1", user.getId());
		assertEquals("Ann", user.getName());
	}
}
