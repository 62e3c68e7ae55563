/*
 * Question model whose equality rests only on questionStr and questionId, compared null-safely
 * with TextUtils.equals.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

public class AIQModel {
	public String questionId;
	public String questionStr;
	public String relationGuid;
	public float score;
	public String category;
	public String action;
	public boolean isleaf;
	public String other;

	@Override
	public boolean equals(Object o) {
		// Null or non-AIQModel arguments fall back to Object identity, which gives false.
		if (o == null || !(o instanceof AIQModel)) {
			return super.equals(o);
		}

		AIQModel otherQ = (AIQModel) o;
		return TextUtils.equals(otherQ.questionStr, questionStr)
				&& TextUtils.equals(otherQ.questionId, questionId);
	}
}
