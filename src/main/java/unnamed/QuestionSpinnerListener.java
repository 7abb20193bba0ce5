package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.Arrays;

import jp.velberia.kmsplus.appLock.SecurityQuestionSetActivity;

/**
 * Selection of one of the three question spinners (index 0 to 2). A question already chosen in
 * another spinner is refused: the spinner goes back to its previous question.
 */
public final class QuestionSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SecurityQuestionSetActivity activity;
    public final String[] questions;
    public final int index;

    public QuestionSpinnerListener(SecurityQuestionSetActivity activity, String[] questions, int index) {
        this.activity = activity;
        this.questions = questions;
        this.index = index;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selected = questions[position];
        String previous;
        Spinner spinner;
        switch (index) {
            case 0:
                previous = SecurityQuestionSetActivity.getSelectedQuestion1(activity);
                spinner = SecurityQuestionSetActivity.getQuestion1(activity);
                break;
            case 1:
                previous = SecurityQuestionSetActivity.getSelectedQuestion2(activity);
                spinner = SecurityQuestionSetActivity.getQuestion2(activity);
                break;
            default:
                previous = SecurityQuestionSetActivity.getSelectedQuestion3(activity);
                spinner = SecurityQuestionSetActivity.getQuestion3(activity);
                break;
        }
        if (selected.equals(previous)) {
            return;
        }
        if (!SecurityQuestionSetActivity.accessCheckSameQuestion(activity, selected, index + 1)) {
            spinner.setSelection(Arrays.asList(questions).indexOf(previous));
            return;
        }
        switch (index) {
            case 0:
                SecurityQuestionSetActivity.setSelectedQuestion1(activity, selected);
                break;
            case 1:
                SecurityQuestionSetActivity.setSelectedQuestion2(activity, selected);
                break;
            default:
                SecurityQuestionSetActivity.setSelectedQuestion3(activity, selected);
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
