/*
 * Robolectric tests of MathQuiz. A right sum shows a 10-point dialog and pays after the 10-second
 * countdown, while wrong or empty answers pay nothing and leave the count alone. With 15 answers
 * done, the next right one pays the 0.01 dollar bonus after two minutes and starts a 30-minute
 * mathtime break.
 */
package com.lannemex.freebdt;

import static com.lannemex.freebdt.Screens.breakLeft;
import static com.lannemex.freebdt.Screens.collect;
import static com.lannemex.freebdt.Screens.dialogText;
import static com.lannemex.freebdt.Screens.follow;
import static com.lannemex.freebdt.Screens.idle;
import static com.lannemex.freebdt.Screens.open;
import static com.lannemex.freebdt.Screens.prefs;
import static com.lannemex.freebdt.Screens.text;
import static com.lannemex.freebdt.Screens.toast;
import static com.lannemex.freebdt.Screens.type;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MathQuiz pays math_point for a right sum and the dollar bonus on the 16th. */
@RunWith(RobolectricTestRunner.class)
public class MathQuizTest {

    /**
     * Reads the two shown operands and types their sum plus offset, so 0 gives the right answer
     * and 1 a wrong one. Both operands must be plain integers.
     */
    private static void answer(MathQuiz quiz, int offset) {
        int sum = Integer.parseInt(text(quiz, R.id.math1)) + Integer.parseInt(text(quiz, R.id.math2));
        type(quiz, R.id.inputid, String.valueOf(sum + offset));
        quiz.findViewById(R.id.submitid).performClick();
    }

    @Test
    public void aRightSumEarnsMathPointAfterTheCountdown() throws Exception {
        MathQuiz quiz = follow(open(MainActivity.class), R.id.mathquiz, MathQuiz.class);
        answer(quiz, 0);
        assertEquals("Congratulation \n You Win 10 point", dialogText());
        collect();
        // Eleven seconds passes the 10-second countdown with one to spare.
        idle(11);
        assertEquals(10, prefs("FreeBDT").getInt("point", 0));
        assertEquals(1, prefs("FreeBDT").getInt("mathcount", 0));
        assertEquals("Submit", text(quiz, R.id.submitid));
    }

    @Test
    public void wrongAndEmptyAnswersEarnNothing() {
        MathQuiz quiz = open(MathQuiz.class);
        answer(quiz, 1);
        assertEquals("Sorry ! Try again", toast());
        type(quiz, R.id.inputid, "");
        quiz.findViewById(R.id.submitid).performClick();
        assertEquals(" Enter your answer ", ((EditText) quiz.findViewById(R.id.inputid)).getError().toString());
        idle(11);
        assertEquals(0, prefs("FreeBDT").getInt("mathcount", 0));
    }

    @Test
    public void theSixteenthPaysTheBonusAndSetsTheBreak() {
        prefs("FreeBDT").edit().putInt("mathcount", 15).commit();
        MathQuiz quiz = open(MathQuiz.class);
        answer(quiz, 0);
        assertEquals("Collect your  \n $ 0.01 Bonus !", dialogText());
        collect();
        // 121 seconds passes the two-minute bonus countdown.
        idle(121);
        assertEquals(0.01f, prefs("FreeBDT").getFloat("dollarcount", 0), 1e-6);
        assertEquals(16, prefs("FreeBDT").getInt("mathcount", 0));
        // breakLeft gives the time left on the mathtime break, expected to be 30 minutes within 5
        // seconds.
        assertEquals(30 * 60 * 1000, breakLeft("mathtime"), 5000);
        answer(quiz, 0);
        assertEquals("No More for Now", toast());
    }
}
