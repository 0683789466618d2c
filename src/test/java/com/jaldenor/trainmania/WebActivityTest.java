/*
 * Checks where Train_ManiaJNI.openUrl sends the player: -1 and -2 open the more-games and rank
 * pages, while a score is first sent to the rank server and then its page opens in WebActivity.
 * The score request follows the JVM's http proxy properties, so pointing them at a local
 * RankServer catches it. clearProxy removes the properties after every test.
 */
package com.jaldenor.trainmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import example.gamestudio.RankServer;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	private final TrainMania game = Robolectric.buildActivity(TrainMania.class).setup().get();
	private final SharedPreferences pref = game.getSharedPreferences(TranApp.PREFER_FILE, Context.MODE_PRIVATE);

	private Intent webPage() {
		// The page intents are started from this game activity, so they are read from its shadow.
		Intent web = shadowOf(game).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		return web;
	}

	@After
	public void clearProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void moreGamesAndRankListOpenTheirPages() {
		// Negative codes open fixed pages and send no score, so the tijiao extra is absent.
		Train_ManiaJNI.openUrl(-1);
		Intent moreGames = webPage();
		assertEquals("http://app.gamestudio.example", moreGames.getStringExtra("url"));
		assertFalse(moreGames.hasExtra("tijiao"));

		Train_ManiaJNI.openUrl(-2);
		Intent rank = webPage();
		assertTrue(rank.getStringExtra("url").startsWith("http://rank.gamestudio.example/app/index.php?id="
				+ pref.getString(TranApp.PREFER_TAG_PHONE_ID, null) + "&"));
		assertFalse(rank.hasExtra("tijiao"));
	}

	@Test
	public void scoreReachesRankServerThenItsPageOpens() throws Exception {
		// Port 0 lets the system pick a free port, which getPort() reads back.
		RankServer server = new RankServer(0);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + server.getPort());
		try {
			// The submission must be recorded by the time this returns, because the server stops
			// right after.
			Train_ManiaJNI.openUrl(4321);
		} finally {
			server.stop();
		}
		assertEquals(1, server.submissions.size());
		Map<String, String> score = server.submissions.get(0);
		assertEquals(pref.getString(TranApp.PREFER_TAG_PHONE_ID, null), score.get("id"));
		assertEquals(pref.getString(TranApp.PREFER_TAG_USER_NAME, null), score.get("name"));
		assertEquals("4321", score.get("top"));
		Intent page = webPage();
		assertTrue(page.getStringExtra("url").contains("/service/setusernews.php?id=" + score.get("id")));
		assertTrue(page.getBooleanExtra("tijiao", false));

		// the server is stopped: nothing listens on the proxy port now
		Train_ManiaJNI.openUrl(10);
		// Even when the request cannot reach a server, the page still opens with tijiao set.
		assertTrue(webPage().getBooleanExtra("tijiao", false));
	}

	@Test
	public void webActivityLoadsTheUrl() {
		WebActivity web = Robolectric.buildActivity(WebActivity.class,
				new Intent(game, WebActivity.class).putExtra("url", "http://app.gamestudio.example")).setup().get();
		WebView webView = web.findViewById(R.id.webview);
		assertEquals("http://app.gamestudio.example", shadowOf(webView).getLastLoadedUrl());
	}
}
