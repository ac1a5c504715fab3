/*
 * Builds a quiz document's answer rows from one good answer field and one or two bad answer
 * fields. The good answer goes into a random slot on every call, because nothing is stored between
 * calls. Each row holds the answer link, the answer text, and the matching section path or null.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.content.FieldReader;
import com.briravio.portal.loader.Table;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;

/**
 * The parent class for content, which is based on quizzes.
 *
 */
public abstract class QuizRouteContent extends PoiListBuilder {

	protected String[][] buildQuizAnswers(Document p_doc, Marker p_par)
	{
		Table lv_tab = (Table)((Parameters)p_par).findByType(Table.class);
		String lv_goodAns = FieldReader.read(p_doc,lv_tab,TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_ID,1);
		String[] lv_badAns = new String[2];
		lv_badAns[0] = FieldReader.read(p_doc,lv_tab,TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_ID,2);

		int lv_count = 2;
		String lv_str = FieldReader.read(p_doc,lv_tab,TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_ID,3);
		// A missing or empty third field leaves two slots, so the second bad answer is used only
		// when there are three.
		if ((lv_str != null) && (lv_str.length() != 0))
		{
			lv_badAns[1] = lv_str;
			lv_count = 3;
		}

		// The good answer takes the slot in which the random value falls
		double lv_answer = Math.random();
		String[][] lv_ans = new String[lv_count][3];
		int lv_index = 0;
		for (int i_1=0;i_1<lv_count;i_1++)
		{
			// Slot i takes the good answer when the random value lies in (i/n, (i+1)/n]; with
			// three slots, 0.5 falls in (1/3, 2/3], so slot 1 gets the good answer.
			if ((lv_answer > ((double)i_1/(double)lv_count)) && (lv_answer <= ((double)(i_1+1)/(double)lv_count)))
			{
				lv_ans[i_1][0] = "getQuizzAnswer?id=" + p_doc.getId() + "&TS=" + new java.util.Date().getTime() + "&" + "answer=good";
				lv_ans[i_1][1] = lv_goodAns;
				lv_ans[i_1][2] = (p_doc.getSection(3) != null) ? p_doc.getSection(3).getPath() : null;
			}
			else
			{
				lv_ans[i_1][0] = "getQuizzAnswer?id=" + p_doc.getId() + "&TS=" + new java.util.Date().getTime() + "&answer=bad" + (lv_index+1);
				lv_ans[i_1][1] = lv_badAns[lv_index];
				// The good answer uses section 3, the first bad answer uses section 4 and the
				// second uses section 5.
				if (lv_index == 0)
					lv_ans[i_1][2] = (p_doc.getSection(4) != null) ? p_doc.getSection(4).getPath() : null;
				else
					lv_ans[i_1][2] = (p_doc.getSection(5) != null) ? p_doc.getSection(5).getPath() : null;
				lv_index = lv_index + 1;
			}
		}

		return lv_ans;
	}

}
