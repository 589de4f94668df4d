/*
 * Drives the app under Robolectric through its five activities: MainActivity counts men, women and
 * children, SecondStep picks meats, ThirdStep picks extras and may show a rating dialog,
 * FourthStep picks drinks and asks how many drink beer, and FinalStep lists quantities, prices and
 * ways to send the list. The helpers build on one another (party, then fourth, then finalStep),
 * each clicking a screen's next button, taking the intent it started and building the following
 * activity from that very intent. Every extra (nPeople, optionCarne, optionExtra, optionDrink,
 * numberDrinkBeer) therefore travels as it does in the app. The rating state is read back through
 * RateUs on the application context and outlasts single activities, yet each test meets the dialog
 * on its first ThirdStep.
 */
package com.developer.rafael.churrascool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Drives the five screens as the app joins them: each screen starts from the intent of the one before. */
@RunWith(RobolectricTestRunner.class)
public class ChurrascoolTest {
    /**
     * The store link that the rating dialog's rate choice and every toolbar rate item open; tests
     * compare it with the started intent's data string.
     */
    private static final String MARKET = "market://details?id=com.developer.rafael.churrascool";

    // --- helpers: the user's moves through the screens

    private static <T extends Activity> T next(Activity from, int button, Class<T> to) {
        // The click must start the next screen at once; getNextStartedActivity then takes that
        // intent off the shadow's queue, so a later call on the same screen sees only later
        // starts.
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the button led to another screen.
        assertEquals(to.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume with the captured intent, so getIntent() in the
        // new screen returns exactly what the previous one sent.
        return Robolectric.buildActivity(to, intent).setup().get();
    }

    /**
     * Each position is its own item click, so a position given twice toggles back off, as j2 and
     * j3 rely on.
     */
    private static void tap(Activity screen, int list, int... positions) {
        ListView lv = screen.findViewById(list);
        // The row view passed is null and the id is the position, so this reaches the screens'
        // handlers only while they work from the position alone.
        for (int p : positions) lv.performItemClick(null, p, p);
    }

    /**
     * Asks the adapter for a brand-new row instead of reading the one on screen, so the answer
     * comes from the adapter's own checked state; meat and extra rows both mark a choice with
     * imViewMeat.
     */
    private static boolean checked(Activity screen, int list, int position) {
        ListView lv = screen.findViewById(list);
        return lv.getAdapter().getView(position, null, lv).findViewById(R.id.imViewMeat).getVisibility() == View.VISIBLE;
    }

    /**
     * Sets the seek bars directly; j1 shows a bar's progress is enough for its count to reach
     * nPeople.
     */
    private static SecondStep party(int men, int women, int children) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SeekBar) main.findViewById(R.id.seekBarMan)).setProgress(men);
        ((SeekBar) main.findViewById(R.id.seekBarWoman)).setProgress(women);
        ((SeekBar) main.findViewById(R.id.seekBarChild)).setProgress(children);
        return next(main, R.id.btNextStep, SecondStep.class);
    }

    /**
     * meats and extras are list positions tapped in order; an empty array picks nothing and the
     * flow still moves on.
     */
    private static FourthStep fourth(int men, int women, int children, int[] meats, int[] extras) {
        SecondStep second = party(men, women, children);
        tap(second, R.id.lvCarnes, meats);
        ThirdStep third = next(second, R.id.btNext2Step, ThirdStep.class);
        tap(third, R.id.lvExtras, extras);
        return next(third, R.id.btNext3Step, FourthStep.class);
    }

    /**
     * Drinks are tapped before the beer count is typed; the count is written even when Cerveja
     * (position 0) is not chosen, and an empty string then passes.
     */
    private static FinalStep finalStep(int men, int women, int children, int[] meats, int[] extras, String beer, int... drinks) {
        FourthStep fourth = fourth(men, women, children, meats, extras);
        tap(fourth, R.id.lvDrink, drinks);
        ((EditText) fourth.findViewById(R.id.eTextDrinkBeer)).setText(beer);
        return next(fourth, R.id.btNext4Step, FinalStep.class);
    }

    /**
     * Reads each row of the final list as name and quantity joined by one space, in display order,
     * so a whole list can be compared at once.
     */
    private static List<String> rows(FinalStep screen) {
        List<String> rows = new ArrayList<>();
        ViewGroup list = screen.findViewById(R.id.linearFinal);
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(text(list.getChildAt(i), R.id.textFinal1) + " " + text(list.getChildAt(i), R.id.textFinal2));
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Types a unit price into a row's field; nothing is pressed afterwards, so j7 shows FinalStep
     * recomputing its totals as soon as the text changes.
     */
    private static void price(FinalStep screen, int row, String price) {
        ((EditText) ((ViewGroup) screen.findViewById(R.id.linearFinal)).getChildAt(row).findViewById(R.id.etextFinal)).setText(price);
    }

    /**
     * An empty position list, for a step where nothing is picked.
     */
    private static int[] none() {
        return new int[0];
    }

    // --- one test a job

    @Test
    public void j1_countsAreSetAndHandedOn() {
        // Counts start at zero: three plus presses and one minus leave 2 men, and minus on zero
        // children keeps 0 instead of going negative.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 3; i++) main.findViewById(R.id.btPlusMan).performClick();
        main.findViewById(R.id.btMinusMan).performClick();
        main.findViewById(R.id.btMinusChild).performClick();
        ((SeekBar) main.findViewById(R.id.seekBarWoman)).setProgress(4);
        // MainActivity's labels read ": n" with a space, unlike FinalStep's ":n".
        assertEquals(": 2", text(main.getWindow().getDecorView(), R.id.tViewMan));
        assertEquals(": 4", text(main.getWindow().getDecorView(), R.id.tViewWoman));
        assertEquals(": 0", text(main.getWindow().getDecorView(), R.id.tViewChild));

        SecondStep second = next(main, R.id.btNextStep, SecondStep.class);
        // nPeople is an integer list in men, women, children order.
        assertEquals(List.of(2, 4, 0), second.getIntent().getIntegerArrayListExtra("nPeople"));
    }

    @Test
    public void j2_meatsAreToggledAndHandedOn() {
        SecondStep second = party(1, 0, 0);
        // Nine meats are offered.
        assertEquals(9, ((ListView) second.findViewById(R.id.lvCarnes)).getAdapter().getCount());
        // Taps 0, 5 and 3, then 3 again below, leaving Alcatra and Picanha checked.
        tap(second, R.id.lvCarnes, 0, 5, 3);
        assertTrue(checked(second, R.id.lvCarnes, 5));
        tap(second, R.id.lvCarnes, 3);
        assertFalse(checked(second, R.id.lvCarnes, 3));

        ThirdStep third = next(second, R.id.btNext2Step, ThirdStep.class);
        // Only the checked meats go on, as a serializable list.
        List<Carne> meats = (List<Carne>) third.getIntent().getSerializableExtra("optionCarne");
        assertEquals(2, meats.size());
        assertEquals("Alcatra", meats.get(0).name);
        assertEquals("Picanha", meats.get(1).name);
        // nPeople passes through SecondStep unchanged.
        assertEquals(List.of(1, 0, 0), third.getIntent().getIntegerArrayListExtra("nPeople"));
    }

    @Test
    public void j3_extrasAreToggledAndHandedOn() {
        ThirdStep third = thirdVisit();
        // Six extras are offered.
        assertEquals(6, ((ListView) third.findViewById(R.id.lvExtras)).getAdapter().getCount());
        tap(third, R.id.lvExtras, 1, 4);
        assertTrue(checked(third, R.id.lvExtras, 4));
        // Untapping 1 leaves only position 4, Pão.
        tap(third, R.id.lvExtras, 1);
        assertFalse(checked(third, R.id.lvExtras, 1));

        FourthStep fourth = next(third, R.id.btNext3Step, FourthStep.class);
        List<Extra> extras = (List<Extra>) fourth.getIntent().getSerializableExtra("optionExtra");
        assertEquals(1, extras.size());
        assertEquals("Pão", extras.get(0).name);
    }

    /**
     * A fresh test's first ThirdStep is visit 1, which shows the rating dialog, so the j4 tests
     * find it here.
     */
    private static ThirdStep thirdVisit() {
        return next(party(1, 0, 0), R.id.btNext2Step, ThirdStep.class);
    }

    private static Dialog ratingShown() {
        // The dialog is the last one Robolectric recorded, the one ThirdStep opened during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static boolean rated() {
        // Reads the flag under the key AlreadyAvaliate, where j4 shows the rate choice writes it.
        return new RateUs().getBoolean(RuntimeEnvironment.getApplication(), "AlreadyAvaliate");
    }

    /**
     * Rating closes the dialog, sets the flag and opens the store link.
     */
    @Test
    public void j4_rateStoresFlagAndOpensStore() {
        ThirdStep third = thirdVisit();
        Dialog dialog = ratingShown();
        dialog.findViewById(R.id.rRateUs).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(rated());
        assertEquals(MARKET, shadowOf(third).getNextStartedActivity().getDataString());
    }

    /**
     * Feedback goes as an ACTION_SEND mail intent and leaves the flag unset.
     */
    @Test
    public void j4_emailSendsFeedback() {
        ThirdStep third = thirdVisit();
        Dialog dialog = ratingShown();
        dialog.findViewById(R.id.rSendEmail).performClick();
        assertFalse(dialog.isShowing());
        Intent mail = shadowOf(third).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertFalse(rated());
    }

    /**
     * Leaving closes the dialog, starts nothing and sets no flag.
     */
    @Test
    public void j4_leaveDismisses() {
        ThirdStep third = thirdVisit();
        Dialog dialog = ratingShown();
        dialog.findViewById(R.id.rGetOut).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(third).getNextStartedActivity());
        assertFalse(rated());
    }

    @Test
    public void j5_beerDrinkersAreAskedAndHandedOn() {
        FourthStep fourth = fourth(3, 2, 1, new int[] {0}, none());
        View question = fourth.findViewById(R.id.tViewDrinkBeer), count = fourth.findViewById(R.id.eTextDrinkBeer);
        assertEquals(3, ((ListView) fourth.findViewById(R.id.lvDrink)).getAdapter().getCount());
        tap(fourth, R.id.lvDrink, 0);
        // Choosing Cerveja shows both the question and the count field.
        assertEquals(View.VISIBLE, question.getVisibility());
        assertEquals(View.VISIBLE, count.getVisibility());
        tap(fourth, R.id.lvDrink, 0);
        // Untapping hides the count as INVISIBLE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, count.getVisibility());
        // Cerveja and Água end up chosen, handed on in that order.
        tap(fourth, R.id.lvDrink, 0, 2);
        ((EditText) count).setText("5");

        FinalStep last = next(fourth, R.id.btNext4Step, FinalStep.class);
        List<Drink> drinks = (List<Drink>) last.getIntent().getSerializableExtra("optionDrink");
        assertEquals("Cerveja", drinks.get(0).name);
        assertEquals("Água", drinks.get(1).name);
        // The -1 default makes a missing extra fail instead of reading as 0.
        assertEquals(5, last.getIntent().getIntExtra("numberDrinkBeer", -1));
        // FourthStep also passes on the meats chosen in SecondStep.
        assertEquals(1, ((List<Carne>) last.getIntent().getSerializableExtra("optionCarne")).size());
    }

    /**
     * Rows run meats, then extras, then drinks, each with its unit.
     */
    @Test
    public void j6_shoppingListFollowsTheCounts() {
        FinalStep last = finalStep(3, 2, 1, new int[] {0, 5}, new int[] {4}, "2", 0, 1);
        View screen = last.getWindow().getDecorView();
        assertEquals(":3", text(screen, R.id.tManFinal));
        assertEquals(":2", text(screen, R.id.tWomanFinal));
        assertEquals(":1", text(screen, R.id.tChildFinal));
        // The two meats share the party's meat at 1.45 Kg each, and the beer count of 2 gives
        // Cerveja 2.0 L.
        assertEquals(List.of("Alcatra 1.45 Kg", "Picanha 1.45 Kg", "Pão 10.0 Un", "Cerveja 2.0 L", "Refrigerante 3.0 L"), rows(last));
    }

    /**
     * Rows are Alcatra 1.45 Kg, Picanha 1.45 Kg, Pão 10.0 Un, Cerveja 2.0 L; prices are per unit,
     * so 20 × 1.45 = 29, 0.5 × 10 = 5 and 4 × 2 = 8 make 42.00, and unpriced Picanha adds nothing.
     */
    @Test
    public void j7_pricesGiveTotalAndCostPerPerson() {
        FinalStep last = finalStep(3, 2, 1, new int[] {0, 5}, new int[] {4}, "2", 0);
        price(last, 0, "20");
        price(last, 2, "0.5");
        price(last, 3, "4");
        View screen = last.getWindow().getDecorView();
        assertEquals("Preço total: R$ 42.00", text(screen, R.id.tViewCost));
        // By default all six pay, the child included: 42 / 6 = 7.00.
        assertEquals("Custo por pessoa: R$ 7.00", text(screen, R.id.tViewCostPerPerson));
    }

    @Test
    public void j8_listIsSentByEmailSmsOrWhatsApp() {
        FinalStep last = finalStep(2, 0, 0, new int[] {6}, none(), "", 2);
        int[] ids = {R.id.rButtonEmail, R.id.rButtonSms, R.id.rButtonWhatsApp};
        List<Intent> sent = new ArrayList<>();
        // Each pass opens the send dialog afresh, picks one channel and records the intent it
        // started.
        for (int id : ids) {
            last.findViewById(R.id.btSendOption).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
            sent.add(shadowOf(last).getNextStartedActivity());
        }
        // Only sections with items appear, here no extras, and the totals are zero because no
        // price was typed.
        String list = "Para um churrasco com: \n2 Homens.\nLista de Compras:\nCarnes: \nLinguiça 1.20 Kg\nBebidas: \nÁgua 1.0 L\n"
                + "\nVocê optou por todos pagarem!\nPreço total: R$ 0.00\nCusto por pessoa: R$ 0.00\nLista gerada pelo Aplicativo Churrascool!";
        assertEquals("message/rfc822", sent.get(0).getType());
        assertEquals(list, sent.get(0).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("sms:", sent.get(1).getDataString());
        assertEquals(list, sent.get(1).getStringExtra("sms_body"));
        assertEquals("com.whatsapp", sent.get(2).getPackage());
        assertEquals(list, sent.get(2).getStringExtra(Intent.EXTRA_TEXT));

        // From here startActivity throws for intents that resolve to no activity, so the WhatsApp
        // choice ends in the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        last.findViewById(R.id.btSendOption).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rButtonWhatsApp).performClick();
        assertEquals("Instale o whatsapp primeiro", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j9_toolbarRatesTheAppAndUpClosesScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SecondStep second = next(main, R.id.btNextStep, SecondStep.class);
        ThirdStep third = next(second, R.id.btNext2Step, ThirdStep.class);
        FourthStep fourth = next(third, R.id.btNext3Step, FourthStep.class);
        FinalStep last = next(fourth, R.id.btNext4Step, FinalStep.class);
        // The toolbar rate item works on every screen, MainActivity included.
        for (Activity screen : new Activity[] {main, second, third, fourth, last}) {
            shadowOf(screen).clickMenuItem(R.id.btRateUs);
            assertEquals(MARKET, shadowOf(screen).getNextStartedActivity().getDataString());
            if (screen != main) {
                // Up finishes each screen after the first.
                shadowOf(screen).clickMenuItem(android.R.id.home);
                assertTrue(screen.isFinishing());
            }
        }
    }

    // --- the rules the jobs rest on

    @Test
    public void beerCountMustBeGivenAndFromOneToTheAdults() {
        // Adults are 3 + 2 = 5; the four children don't count, so the allowed range is 1 to 5.
        FourthStep fourth = fourth(3, 2, 4, none(), none());
        tap(fourth, R.id.lvDrink, 0);
        // Cerveja is chosen but the count is empty, which gives the first toast.
        fourth.findViewById(R.id.btNext4Step).performClick();
        assertEquals("Insira a quantidade de pessoas que consomem cerveja !", ShadowToast.getTextOfLatestToast());
        ((EditText) fourth.findViewById(R.id.eTextDrinkBeer)).setText("6");
        fourth.findViewById(R.id.btNext4Step).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().toString().endsWith("Insira um número entre: 1 e 5"));
        ((EditText) fourth.findViewById(R.id.eTextDrinkBeer)).setText("0");
        // Clears recorded toasts so the next check sees the toast for 0, not the one left by 6.
        ShadowToast.reset();
        fourth.findViewById(R.id.btNext4Step).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().toString().endsWith("Insira um número entre: 1 e 5"));
        // None of the three presses moved on.
        assertNull(shadowOf(fourth).getNextStartedActivity());
    }

    @Test
    public void ratingShowsOnTheEleventhVisitAndNeverAfterRating() {
        SecondStep second = party(1, 0, 0);
        // Clicks once and keeps the intent, so every ThirdStep below is built from the same
        // extras.
        second.findViewById(R.id.btNext2Step).performClick();
        Intent toThird = shadowOf(second).getNextStartedActivity();
        List<Integer> shownOn = new ArrayList<>();
        for (int visit = 1; visit <= 21; visit++) {
            // A new dialog is spotted by identity: if setup shows none, the latest dialog stays
            // the same object.
            Dialog before = ShadowDialog.getLatestDialog();
            Robolectric.buildActivity(ThirdStep.class, toThird).setup();
            Dialog now = ShadowDialog.getLatestDialog();
            if (now != before) {
                shownOn.add(visit);
                // Visit 1 is left with rGetOut and visit 11 is rated.
                now.findViewById(visit == 11 ? R.id.rRateUs : R.id.rGetOut).performClick();
            }
        }
        // Leaving doesn't stop the dialog returning ten visits later, and rating keeps it away
        // through visit 21.
        assertEquals(List.of(1, 11), shownOn);
    }

    @Test
    public void breadIsHalvedWithRice() {
        // Extras 0 and 4 are Arroz and Pão.
        FinalStep last = finalStep(3, 2, 1, none(), new int[] {0, 4}, "", none());
        // Against j6's 10.0 for the same party, choosing rice halves bread to 5.0 Un.
        assertEquals(List.of("Arroz 0.40 Kg", "Pão 5.0 Un"), rows(last));
    }

    @Test
    public void costIsSplitByWhoPays() {
        // Alcatra alone, priced 10 a kilo.
        FinalStep last = finalStep(3, 2, 1, new int[] {0}, none(), "", none());
        price(last, 0, "10");
        TextView perPerson = last.findViewById(R.id.tViewCostPerPerson);
        last.findViewById(R.id.rbt2).performClick();
        // One meat takes the party's whole 2.90 Kg (j6 gives 1.45 Kg to each of two), so the total
        // is 29.00; rbt2 divides by the five adults, 29 / 5 = 5.80.
        assertEquals("Custo por pessoa: R$ 5.80", perPerson.getText().toString());
        last.findViewById(R.id.rbt3).performClick();
        // rbt3 divides by the three men: 29 / 3 = 9.67 after rounding to two places.
        assertEquals("Custo por pessoa: R$ 9.67", perPerson.getText().toString());

        FinalStep childrenOnly = finalStep(0, 0, 2, none(), none(), "", none());
        childrenOnly.findViewById(R.id.rbt3).performClick();
        // With no men to pay, the screen shows 0.00 instead of dividing by zero.
        assertEquals("Custo por pessoa: R$ 0.00", text(childrenOnly.getWindow().getDecorView(), R.id.tViewCostPerPerson));
    }
}
