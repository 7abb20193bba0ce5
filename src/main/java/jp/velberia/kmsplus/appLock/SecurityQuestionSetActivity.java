/*
 * Screen where the user picks three security questions from a string-array resource and types an
 * answer for each. init wires three spinners, three answer fields and the submit and cancel
 * buttons, and opens a SecurityQuestionDbHelper that onDestroy closes. The current question texts
 * live in three fields that start as the first three array entries. Listener classes outside the
 * activity read and update them, and run the private answer and duplicate checks, through the
 * static accessors at the bottom. The device back key returns to AppLockActivity.
 */
package jp.velberia.kmsplus.appLock;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.AppUtils2;
import unnamed.BackOrCancelClickListener;
import unnamed.ClickActionHandler;
import unnamed.QuestionSpinnerListener;
import unnamed.SecurityQuestionDbHelper;
import unnamed.ServerApi;

public class SecurityQuestionSetActivity extends BaseActivity {

    private static final String TAG = "SecurityQuestionSet";

    private Button submit, cancel;
    private Spinner question1, question2, question3;
    private EditText answer1, answer2, answer3;
    /**
     * Text of the question currently chosen in each spinner; the duplicate checks compare these
     * strings, not spinner positions, so two array entries with identical text count as the same
     * question.
     */
    private String selectedQuestion1, selectedQuestion2, selectedQuestion3;

    /**
     * Opened in init and closed in onDestroy; handed out to other classes through getDbHelper.
     */
    private SecurityQuestionDbHelper dbHelper;

    /**
     * @param bundle
     * @category ３つの質問と回答の入る部品の初期化
     */
    @Override
    public void onCreate(Bundle bundle) {
        // レイアウトファイルを作成
        setCustomHeaderTitle(R.string.app_lock_title);
        setCustomContentView(R.layout.activity_applock_securityquestion_set);

        // 戻るボタンのイベント処理を設定
        setCustomBackClick(BackClickListener);

        // The header title, content view and back handler are set before super.onCreate, and init
        // runs only after it, so init's view lookups come after the whole setup sequence.
        super.onCreate(bundle);

        init();
    }

    /**
     * Built as a field initializer, so it already exists when onCreate hands it to
     * setCustomBackClick, even though it is declared below onCreate.
     */
    View.OnClickListener BackClickListener = new BackOrCancelClickListener(this, 1);

    /**
     * @category DBの作成、質問と回答の部品初期化
     */
    private void init() {
        dbHelper = new SecurityQuestionDbHelper(this.getBaseContext());
        ServerApi store = new ServerApi(this);
        dbHelper.open();

        answer1 = (EditText) findViewById(R.id.securityAnswer_1);
        answer2 = (EditText) findViewById(R.id.securityAnswer_2);
        answer3 = (EditText) findViewById(R.id.securityAnswer_3);

        // The array needs at least three entries, because the defaults below read indexes 0, 1 and
        // 2; fewer would throw ArrayIndexOutOfBoundsException.
        String[] sqArray = getResources().getStringArray(
                R.array.app_lock_security_question);

        // スピナーの初期選択値
        selectedQuestion1 = sqArray[0];
        selectedQuestion2 = sqArray[1];
        selectedQuestion3 = sqArray[2];

        // スピナーリスト
        question1 = (Spinner) findViewById(R.id.securityQuestion_1);
        question1
                .setOnItemSelectedListener(new QuestionSpinnerListener(this, sqArray, 0));

        question2 = (Spinner) findViewById(R.id.securityQuestion_2);
        // Spinners two and three start on positions 1 and 2, so the three initial selections match
        // the distinct defaults stored above; spinner one stays on position 0.
        question2.setSelection(1);
        question2
                .setOnItemSelectedListener(new QuestionSpinnerListener(this, sqArray, 1));

        question3 = (Spinner) findViewById(R.id.securityQuestion_3);
        question3.setSelection(2);
        question3
                .setOnItemSelectedListener(new QuestionSpinnerListener(this, sqArray, 2));

        // 完了ボタン
        submit = (Button) findViewById(R.id.securityQuestion_ok);
        // The submit handler receives the ServerApi created in init, which is not kept in any
        // field of this activity.
        submit.setOnClickListener(new ClickActionHandler(3, this, store));

        // キャンセルボタン
        cancel = (Button) findViewById(R.id.securityQuestion_cancel);
        cancel.setOnClickListener(new BackOrCancelClickListener(this, 0));
    }

    /**
     * @return 回答が空白ではないかどうかをチェックします
     * @category 回答チェック (空白ではない/回答が20文字超過する場合はだめ／全部回答必須)
     */
    private boolean checkAnswer() {
        // Each blank field gets its own error marker before the combined check, so every blank
        // answer is flagged at once; answers "a", "  ", "b" mark only the second field.
        if (TextUtils.isEmpty(answer1.getText().toString().trim())) {
            answer1.setError(getString(R.string.applcok_securityquestion_input_answer));
        }
        if (TextUtils.isEmpty(answer2.getText().toString().trim())) {
            answer2.setError(getString(R.string.applcok_securityquestion_input_answer));
        }
        if (TextUtils.isEmpty(answer3.getText().toString().trim())) {
            answer3.setError(getString(R.string.applcok_securityquestion_input_answer));
        }

        // Blank answers are reported first, and the 20-character limit is checked only once all
        // three are filled. Trimmed length counts, so "  abc  " is 3 characters.
        if (TextUtils.isEmpty(answer1.getText().toString().trim())
                || TextUtils.isEmpty(answer2.getText().toString().trim())
                || TextUtils.isEmpty(answer3.getText().toString().trim())) {
            Toast.makeText(this.getBaseContext(),
                    getString(R.string.applcok_securityquestion_input_answer),
                    Toast.LENGTH_LONG).show();
            return false;
        } else {
            // A single answer longer than 20 characters after trimming fails the whole form;
            // trimmed lengths 5, 21 and 3 return false.
            if (answer1.getText().toString().trim().length() > 20
                    || answer2.getText().toString().trim().length() > 20
                    || answer3.getText().toString().trim().length() > 20) {
                Toast.makeText(this.getBaseContext(),
                        getString(R.string.applcok_securityquestion_check_answer),
                        Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }
    }

    /**
     * @param selectedQuestion
     *            現在選択している質問
     * @param index
     *            現在選択している質問の表示部品スピナーID
     * @return スピナーEDITTEXTの質問は選別的
     */
    private boolean checkSameQuestion(String selectedQuestion, int index) {
        // index names the spinner being changed (1 to 3), and selectedQuestion is compared only
        // with the other two stored selections. Example: index 2 with text equal to
        // selectedQuestion3 shows a toast and returns false.
        if (index == 1) {
            if (selectedQuestion.equals(selectedQuestion2)
                    || selectedQuestion.equals(selectedQuestion3)) {
                Toast.makeText(this.getBaseContext(),
                        getString(R.string.applock_securityquestion_same_selection),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (index == 2) {
            if (selectedQuestion.equals(selectedQuestion1)
                    || selectedQuestion.equals(selectedQuestion3)) {
                Toast.makeText(this.getBaseContext(),
                        getString(R.string.applock_securityquestion_same_selection),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (index == 3) {
            if (selectedQuestion.equals(selectedQuestion1)
                    || selectedQuestion.equals(selectedQuestion2)) {
                Toast.makeText(this.getBaseContext(),
                        getString(R.string.applock_securityquestion_same_selection),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Any index other than 1, 2 or 3 skips every comparison and is treated as no conflict.
        return true;
    }

    /**
     * @return 重複しない選択をチェック
     * @category 3つの問題の中から選択された質問は、繰り返しではない
     */
    private boolean checkQuestion() {
        // Checks all three pairs of stored selections, so any repeated question fails, whichever
        // spinners hold it.
        if (selectedQuestion1.equals(selectedQuestion2)
                || selectedQuestion1.equals(selectedQuestion3)
                || selectedQuestion2.equals(selectedQuestion3)) {
            Toast.makeText(this.getBaseContext(),
                    getString(R.string.applock_securityquestion_same_selection),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // 外部のリスナークラスから参照するアクセサ
    public static EditText getAnswer1(SecurityQuestionSetActivity activity) {
        return activity.answer1;
    }

    public static EditText getAnswer2(SecurityQuestionSetActivity activity) {
        return activity.answer2;
    }

    public static EditText getAnswer3(SecurityQuestionSetActivity activity) {
        return activity.answer3;
    }

    public static SecurityQuestionDbHelper getDbHelper(SecurityQuestionSetActivity activity) {
        return activity.dbHelper;
    }

    public static Spinner getQuestion1(SecurityQuestionSetActivity activity) {
        return activity.question1;
    }

    public static Spinner getQuestion2(SecurityQuestionSetActivity activity) {
        return activity.question2;
    }

    public static Spinner getQuestion3(SecurityQuestionSetActivity activity) {
        return activity.question3;
    }

    public static String getSelectedQuestion1(SecurityQuestionSetActivity activity) {
        return activity.selectedQuestion1;
    }

    public static String getSelectedQuestion2(SecurityQuestionSetActivity activity) {
        return activity.selectedQuestion2;
    }

    public static String getSelectedQuestion3(SecurityQuestionSetActivity activity) {
        return activity.selectedQuestion3;
    }

    public static void setSelectedQuestion1(SecurityQuestionSetActivity activity, String selectedQuestion1) {
        activity.selectedQuestion1 = selectedQuestion1;
    }

    public static void setSelectedQuestion2(SecurityQuestionSetActivity activity, String selectedQuestion2) {
        activity.selectedQuestion2 = selectedQuestion2;
    }

    public static void setSelectedQuestion3(SecurityQuestionSetActivity activity, String selectedQuestion3) {
        activity.selectedQuestion3 = selectedQuestion3;
    }

    /**
     * These wrappers let other classes run the private checks. Each check shows its own toast on
     * failure, so callers only need the boolean.
     */
    public static boolean accessCheckAnswer(SecurityQuestionSetActivity activity) {
        return activity.checkAnswer();
    }

    public static boolean accessCheckQuestion(SecurityQuestionSetActivity activity) {
        return activity.checkQuestion();
    }

    public static boolean accessCheckSameQuestion(SecurityQuestionSetActivity activity, String selectedQuestion, int index) {
        return activity.checkSameQuestion(selectedQuestion, index);
    }

    @Override
    public void onDestroy() {
        // Guards against a destroy that happens before init has created the helper.
        if (dbHelper != null) {
            dbHelper.close();
        }
        super.onDestroy();
    }

    /**
     * 後へボタンで[AppLock]に戻る
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "backpressed");
        // The device back key goes to AppLockActivity and finishes this screen, without storing
        // anything that was entered.
        AppUtils2.startActivityClearTop(this, AppLockActivity.class);
        finish();
    }
}
