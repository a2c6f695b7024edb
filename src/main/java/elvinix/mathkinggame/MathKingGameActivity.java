/*
 * Runs one 32-question round. showQuestion reads questionNumber to pick the operation, then draws
 * a question and stores its expected result in answer. The click listener compares the typed
 * number with answer, charges a miss to the block that questionNumber falls in, and advances
 * questionNumber. It then shows the next question or, after the last one, hands the three miss
 * counts to ResultActivity and finishes. questionNumber and answer are shared between the two, so
 * showQuestion must run once in onCreate before any click and again after every advance.
 */
package elvinix.mathkinggame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

/**
 * One round at the "level" extra: 16 additions, then 8 multiplications, then 8 divisions. Wrong
 * answers are counted per operation and handed to ResultActivity as "add", "multiple" and "div".
 */
public class MathKingGameActivity extends Activity {

    /**
     * These counts lay out the blocks in order: questions 0 to 15 add, 16 to 23 multiply and 24 to
     * 31 divide. Changing one count shifts every later block and the round's length.
     */
    static final int ADD_QUESTIONS = 16;
    static final int MULTIPLY_QUESTIONS = 8;
    static final int DIV_QUESTIONS = 8;

    private TextView questionText;
    private EditText answerEdit;
    private Button answerButton;

    Typeface typeface;
    int level;
    int questionNumber;
    /**
     * This holds the result of the question on screen, and each showQuestion call replaces it.
     */
    int answer;
    /**
     * These count wrong answers only, one per operation block, and are never reset during the
     * round.
     */
    int addCount;
    int multipleCount;
    int divCount;

    Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/next.otf");

        questionText = (TextView) findViewById(R.id.tv_question);
        answerEdit = (EditText) findViewById(R.id.et_answer);
        answerButton = (Button) findViewById(R.id.bu_answer);
        questionText.setTypeface(typeface);
        answerEdit.setTypeface(typeface);
        answerButton.setTypeface(typeface);

        // When the "level" extra is missing, the round plays level 1.
        level = getIntent().getIntExtra("level", 1);
        showQuestion();

        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typed = answerEdit.getText().toString();
                // An empty field counts nothing, and the question stays.
                if (typed.isEmpty()) {
                    return;
                }
                if (Integer.parseInt(typed) != answer) {
                    // The block is chosen from questionNumber before it is advanced, so a miss
                    // goes to the question just answered. A wrong answer at question 16 counts as
                    // a multiplication.
                    if (questionNumber < ADD_QUESTIONS) {
                        addCount++;
                    } else if (questionNumber < ADD_QUESTIONS + MULTIPLY_QUESTIONS) {
                        multipleCount++;
                    } else {
                        divCount++;
                    }
                }
                // This advances on right and wrong answers alike. Only an empty field keeps the
                // same question.
                questionNumber++;
                answerEdit.setText("");

                // After the 32nd answer, finish() drops this activity, so leaving the result
                // screen does not return to a finished round.
                if (questionNumber == ADD_QUESTIONS + MULTIPLY_QUESTIONS + DIV_QUESTIONS) {
                    Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
                    intent.putExtra("add", addCount);
                    intent.putExtra("multiple", multipleCount);
                    intent.putExtra("div", divCount);
                    startActivity(intent);
                    finish();
                } else {
                    showQuestion();
                }
            }
        });
    }

    /** Each question takes the level and a random n from 1 to 10. */
    private void showQuestion() {
        // nextInt(10) gives 0 to 9, so adding one gives n from 1 to 10.
        int n = random.nextInt(10) + 1;
        if (questionNumber < ADD_QUESTIONS) {
            answer = level + n;
            questionText.setText(level + " + " + n);
        } else if (questionNumber < ADD_QUESTIONS + MULTIPLY_QUESTIONS) {
            answer = level * n;
            questionText.setText(level + " × " + n);
        } else {
            // Division is built backwards from a product, so it always comes out whole. With level
            // 3 and n = 4, the question is "12 ÷ 3" and the answer is 4.
            answer = n;
            questionText.setText(level * n + " ÷ " + level);
        }
    }
}
