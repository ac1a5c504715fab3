package com.briravio.application.creusotmontceau.pages;

import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.content.FieldReader;
import com.briravio.portal.loader.Table;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import java.util.HashMap;

/**
 * The parent class for content, which is based on cached quizzes.
 *
 */
public abstract class CachedQuizRouteContent extends PoiListBuilder {

	/**
	 * This cache is static, so it is shared by every instance. Answers for a document id are
	 * shuffled once and then reused in the same order, and entries are never removed.
	 */
	private static HashMap answerCache = new HashMap();

	/**
	 * Points depend on p_templateId being 60 or 360 and on p_type being 1 or not. Any other
	 * template gives 0. For example, p_templateId 360, type 2 and "bad2" give 10.
	 */
	protected int getGoodAnswerPoints(int p_type, String p_ans, int p_templateId)
	{
		int lv_val = 0;
		if (p_templateId == TEMPLATE_QUIZ_3CHOICE_ID)
		{
			if (p_type == 1)
				lv_val = 3;
			else
				lv_val = 5;
		}
		else if (p_templateId == TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_ID)
		{
			if (p_type == 1)
				lv_val = 6;
			else
			{
				if (getBadAnswerIndex(p_ans) == 2)
					lv_val = 10;
				else
					lv_val = 8;
			}
		}

		return lv_val;
	}

	/**
	 * Callers receive the cached array itself, so changing it alters what later calls return. Rows
	 * are [link, text], and links carry no timestamp.
	 */
	protected String[][] getQuizAnswers(Document p_doc, Marker p_par)
	{
		// Check the cache
		String[][] lv_res = (String[][])answerCache.get(p_doc.getId());
		if (lv_res != null)
			return lv_res;

		Table lv_tab = (Table)((Parameters)p_par).findByType(Table.class);
		String lv_goodAns = FieldReader.read(p_doc,lv_tab,TEMPLATE_QUIZ_3CHOICE_ID,1);
		String[] lv_badAns = new String[2];
		lv_badAns[0] = FieldReader.read(p_doc,lv_tab,TEMPLATE_QUIZ_3CHOICE_ID,2);

		int lv_count = 2;
		String lv_str = FieldReader.read(p_doc,lv_tab,TEMPLATE_QUIZ_3CHOICE_ID,3);
		if ((lv_str != null) && (lv_str.length() != 0))
		{
			lv_badAns[1] = lv_str;
			lv_count = 3;
		}

		// The good answer takes the slot in which the random value falls
		double lv_answer = Math.random();
		lv_res = new String[lv_count][2];
		int lv_index = 0;
		for (int i_1=0;i_1<lv_count;i_1++)
		{
			// Same slotting as buildQuizAnswers: the good answer goes to slot i when the random
			// value is in (i/n, (i+1)/n].
			if ((lv_answer > ((double)i_1/(double)lv_count)) && (lv_answer <= ((double)(i_1+1)/(double)lv_count)))
			{
				lv_res[i_1][0] = "getQuizzAnswer?id=" + p_doc.getId() + "&" + "answer=good";
				lv_res[i_1][1] = lv_goodAns;
			}
			else
			{
				lv_res[i_1][0] = "getQuizzAnswer?id=" + p_doc.getId() + "&" + "answer=bad" + (lv_index+1);
				lv_res[i_1][1] = lv_badAns[lv_index];
				lv_index = lv_index + 1;
			}
		}

		// Cache the answers
		answerCache.put(p_doc.getId(), lv_res);

		return lv_res;
	}

	protected int getBadAnswerPoints(int p_type, String p_ans, int p_templateId)
	{
		int lv_val = 0;
		if (p_templateId == TEMPLATE_QUIZ_3CHOICE_ID)
		{
			if (p_type == 1)
				lv_val = 4;
			else
				lv_val = 6;
		}
		else if (p_templateId == TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_ID)
		{
			if (p_type == 1)
				lv_val = 7;
			else
			{
				if (getBadAnswerIndex(p_ans) == 2)
					lv_val = 11;
				else
					lv_val = 9;
			}
		}

		return lv_val;
	}

	/**
	 * p_ans must be non-null. Returns 1 for "good" in any letter case, otherwise 0.
	 */
	protected int isGoodAnswer(String p_ans)
	{
		return (p_ans.equalsIgnoreCase("good") ? 1 : 0);
	}

	/**
	 * Returns 2 when p_type is 1 and p_templateId is 60 or 360. Otherwise it returns 3 for "bad1"
	 * and 4 for anything else, and 0 for other templates.
	 */
	protected int getGoodAnswerType(int p_type, String p_ans, int p_templateId)
	{
		int lv_val = 2;
		if (p_templateId == TEMPLATE_QUIZ_3CHOICE_ID)
		{
			if (p_type != 1)
			{
				switch (getBadAnswerIndex(p_ans))
				{

				default: lv_val = 0; break;

				case 1: lv_val = 3; break;

				case 2: lv_val = 4; break;

				}
			}
		}
		else if (p_templateId == TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_ID)
		{
			if (p_type != 1)
			{
				if (getBadAnswerIndex(p_ans) == 2)
					lv_val = 4;
				else
					lv_val = 3;
			}
		}
		else
		{
			lv_val = 0;
		}

		return lv_val;
	}

	/**
	 * Anything other than "bad1" (case ignored), including "good", counts as 2. p_ans must be
	 * non-null.
	 */
	protected int getBadAnswerIndex(String p_ans)
	{
		return (p_ans.equalsIgnoreCase("bad1") ? 1 : 2);
	}

	/**
	 * Returns 4 when p_type is 1 and p_templateId is 60 or 360. Otherwise it returns 5 for "bad1"
	 * and 7 for anything else, and 0 for other templates.
	 */
	protected int getBadAnswerType(int p_type, String p_ans, int p_templateId)
	{
		int lv_val = 4;
		if (p_templateId == TEMPLATE_QUIZ_3CHOICE_ID)
		{
			if (p_type != 1)
			{
				lv_val = (getBadAnswerIndex(p_ans) == 1 ? 5 : 7);
			}
		}
		else if (p_templateId == TEMPLATE_QUIZ_CAROUSSEL_3IMAGE_ID)
		{
			if (p_type != 1)
			{
				lv_val = (getBadAnswerIndex(p_ans) == 1 ? 5 : 7);
			}
		}
		else
		{
			lv_val = 0;
		}

		return lv_val;
	}

}
