/*
 * Builds one quiz whose feedback texts are attributes 4, 5 and 7, whose images are sections 3 to
 * 6, whose sounds are list 2 (the good one) and list 3 (a bad one), and whose next page is list 5.
 * answer() puts the chosen answer into the fixture request, renders QuizAnswerPage, checks what
 * every outcome shares and returns the page for the per-answer checks.
 */
package com.briravio.application.creusotmontceau.pages;

import static com.briravio.application.creusotmontceau.pages.PageFixture.attr;
import static com.briravio.application.creusotmontceau.pages.PageFixture.links;
import static com.briravio.application.creusotmontceau.pages.PageFixture.section;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briravio.portal.data.model.Document;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The page after a quiz answer: the good answer and each bad one pick their own message, media
 * list and image; all offer replay and the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizAnswerPageTest {

	private PageFixture f;
	private Document quiz;

	@Before
	public void content() throws Exception {
		f = new PageFixture();
		quiz = f.doc("60-quiz", 60, "Forge quiz");
		attr(quiz, 4, "Yes, metal.");
		attr(quiz, 5, "No, not bread.");
		attr(quiz, 7, "No, not cloth.");
		// Sections 3, 4, 5 and 6 each get an image named after their index.
		for (int i = 3; i <= 6; i++) {
			section(quiz, i, "answer" + i + ".jpg");
		}
		Document good = f.doc("600-good", 600, "Good");
		section(good, 1, "good.mp3");
		Document bad = f.doc("600-bad", 600, "Bad");
		section(bad, 1, "bad.mp3");
		links(quiz, 2, "600-good");
		links(quiz, 3, "600-bad");
		links(quiz, 5, "30-next");
		f.doc("30-next", 30, "Next");
	}

	/**
	 * The request value is overwritten on each call, so several answers can be checked in one
	 * test; the replay link to the quiz carries no from= or TS=, unlike the next link.
	 */
	private String answer(String answer) throws Exception {
		f.request.put("answer", answer);
		String html = f.render(new QuizAnswerPage(), quiz);
		assertTrue(html, html.contains("Forge quiz") && html.contains("jsGo.go('getInfoFoi?id=60-quiz')")
				&& html.contains("jsGo.go('getInfoFoi?id=30-next&TS="));
		return html;
	}

	@Test
	public void goodAnswer() throws Exception {
		String html = answer("good");
		assertTrue(html, html.contains("Bravo") && html.contains("Yes, metal.") && html.contains("good.mp3"));
		assertFalse(html.contains("Perdu") || html.contains("bad.mp3"));
	}

	@Test
	public void badAnswers() throws Exception {
		// bad1 must show attribute 5's text and the list 3 sound, and nothing from the good
		// outcome.
		String html = answer("bad1");
		assertTrue(html, html.contains("Perdu") && html.contains("No, not bread.") && html.contains("bad.mp3"));
		assertFalse(html.contains("Bravo") || html.contains("good.mp3"));
		// bad2 takes attribute 7's text but, unlike bad1, no sound: the list 3 sound is expected
		// for bad1 only.
		html = answer("bad2");
		assertTrue(html, html.contains("Perdu") && html.contains("No, not cloth."));
		assertFalse(html.contains("bad.mp3") || html.contains("good.mp3"));
	}
}
