/*
 * Checks the app's prayer-day rules on synthetic days built from fixed-hour times around a local
 * midnight, with EntityFactory turning one day's times plus the next day's into a NamazDay whose
 * namazs expire at later times. These days are passed to the component-state rules, the NamazDay
 * service and its database, the DAO reads under a CloseGuard tracker, the current and next namaz
 * lookup and the dashboard countdown. The remaining tests give fixed inputs to the prayer-time
 * calculator, the server-answer parsers, the amount field watcher and the text cleaner. Each test
 * saves the data it reads through the app context inherited from AppTest.
 */
package com.briririx.namaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.briririx.namaz.comp.DashBoardActivity;
import com.briririx.namaz.comp.dashboard.DashBoardUtil;
import com.briririx.namaz.dao.NamazDao;
import com.briririx.namaz.dao.NamazDayDao;
import com.briririx.namaz.dao.NamazTimeDao;
import com.briririx.namaz.enumeration.NamazCompDurum;
import com.briririx.namaz.enumeration.NamazDurum;
import com.briririx.namaz.enumeration.NamazType;
import com.briririx.namaz.modal.NamazDay;
import com.briririx.namaz.modal.namaz.BaseNamaz;
import com.briririx.namaz.service.NamazDayService;
import com.briririx.namaz.service.PersistencyContext;
import com.briririx.namaz.util.DTOUtil;
import com.briririx.namaz.util.DoubleTextWatcher;
import com.briririx.namaz.util.EntityFactory;
import com.briririx.namaz.util.PrayTime;
import com.briririx.namaz.util.TranslateUtil;

import dalvik.system.CloseGuard;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RulesTest extends AppTest {

    /**
     * Milliseconds in an hour (60 * 60 * 1000). Multiplying by this long keeps hour offsets in
     * long arithmetic, so 20 * HOUR is 72000000 with no int overflow.
     */
    private static final long HOUR = 3600000L;

    /** A day's times from the given midnight: imsak 5, güneş 7, öğle 12, ikindi 15, akşam 18, yatsı 20 o'clock. */
    private static Map<NamazType, Date> times(long midnight) {
        Map<NamazType, Date> times = new EnumMap<>(NamazType.class);
        // Hours are picked by each type's ordinal, so this array follows NamazType's declaration
        // order. The tests below rely on sabah falling at 5 o'clock, as the yatsı expiry of
        // midnight(1) plus 5 hours shows.
        int[] hours = {7, 5, 12, 15, 18, 20};
        for (NamazType namazType : NamazType.values()) {
            // Each time is the base plus whole hours, e.g. öğle at base + 12 * 3600000 = base +
            // 43200000 ms. A base that is not midnight, as some tests pass, shifts every time by
            // the same offset.
            times.put(namazType, new Date(midnight + hours[namazType.ordinal()] * HOUR));
        }
        return times;
    }

    /**
     * Local midnight of today shifted by the given number of days, e.g. -1 for yesterday. The day
     * is moved first and the clock fields are zeroed afterwards, so the current time of day never
     * survives.
     */
    private static long midnight(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Builds a day's namazs, using the next day's times for expiries, and gives each the id
     * firstId plus its type's order. day(-1, 100) thus gives ids in the 100s and day(0, 200) ids
     * in the 200s, which lets the midnight test check ids such as 106 and 201.
     */
    private static List<BaseNamaz> day(int days, long firstId) {
        List<BaseNamaz> namazs = EntityFactory.populateNamazDay(new Date(midnight(days)), times(midnight(days)), times(midnight(days + 1))).getNamazs();
        for (BaseNamaz namaz : namazs) {
            namaz.setId(firstId + namaz.getNamazType().getOrder());
        }
        return new ArrayList<>(namazs);
    }

    @Test
    public void eachNamazHasItsOwnParts() {
        // Tomorrow's day is used so that no namaz time has passed yet.
        NamazDay day = EntityFactory.populateNamazDay(new Date(midnight(1)), times(midnight(1)), times(midnight(2)));
        // Sabah has a first sünnet and farz but no last sünnet, and akşam is the reverse. Only
        // yatsı has a vacip part. A part that a namaz lacks is NOT_INCLUDED rather than WAITING.
        assertEquals(Arrays.asList(NamazCompDurum.WAITING, NamazCompDurum.WAITING), Arrays.asList(day.getNamaz(NamazType.SABAH).getIlkSunnetDurum(), day.getNamaz(NamazType.SABAH).getFarzDurum()));
        assertEquals(NamazCompDurum.NOT_INCLUDED, day.getNamaz(NamazType.SABAH).getSonSunnetDurum());
        assertEquals(NamazCompDurum.NOT_INCLUDED, day.getNamaz(NamazType.AKSAM).getIlkSunnetDurum());
        assertEquals(NamazCompDurum.WAITING, day.getNamaz(NamazType.AKSAM).getSonSunnetDurum());
        assertEquals(NamazCompDurum.WAITING, day.getNamaz(NamazType.YATSI).getVacipDurum());
        assertEquals(NamazCompDurum.NOT_INCLUDED, day.getNamaz(NamazType.OGLE).getVacipDurum());
        assertEquals(NamazDurum.WAITING, day.getNamaz(NamazType.IKINDI).getNamazDurum());

        BaseNamaz yatsi = day.getNamaz(NamazType.YATSI);
        yatsi.setNamazDurum(NamazDurum.FARZ_DONE);
        // Component states are derived from the namaz state only when this is called. FARZ_DONE
        // marks farz DONE while the last sünnet still waits; MISSED then marks the last sünnet
        // MISSED, and a part that yatsı lacks stays NOT_INCLUDED.
        EntityFactory.populateNamazComponentDurums(yatsi);
        assertEquals(NamazCompDurum.DONE, yatsi.getFarzDurum());
        assertEquals(NamazCompDurum.WAITING, yatsi.getSonSunnetDurum());
        yatsi.setNamazDurum(NamazDurum.MISSED);
        EntityFactory.populateNamazComponentDurums(yatsi);
        assertEquals(NamazCompDurum.MISSED, yatsi.getSonSunnetDurum());
        assertEquals(NamazCompDurum.NOT_INCLUDED, yatsi.getZuhriAhirDurum());
    }

    @Test
    public void namazDayKeepsItsNamazsThroughTheDatabase() {
        NamazDayService namazDayService = PersistencyContext.getNamazDayService(app);
        NamazDay day = EntityFactory.populateNamazDay(new Date(midnight(0)), times(midnight(0)), times(midnight(1)));
        day.getNamaz(NamazType.OGLE).setNamazDurum(NamazDurum.KAZA_DONE);
        day.getNamaz(NamazType.OGLE).setSonSunnetDurum(NamazCompDurum.DONE);
        namazDayService.saveNamazDay(day);

        // Reading back by the current moment rather than by midnight expects the lookup to match
        // on the calendar day.
        NamazDay stored = namazDayService.getNamazDayByDateWithNamazs(new Date());
        // The times map holds six entries, yet the stored day is expected to hold five namazs.
        assertEquals(5, stored.getNamazs().size());
        BaseNamaz ogle = stored.getNamaz(NamazType.OGLE);
        assertEquals(NamazDurum.KAZA_DONE, ogle.getNamazDurum());
        assertEquals(NamazCompDurum.DONE, ogle.getSonSunnetDurum());
        // A part that was not set before saving comes back with its derived value, here
        // NOT_INCLUDED for öğle's vacip.
        assertEquals(NamazCompDurum.NOT_INCLUDED, ogle.getVacipDurum());
        assertEquals(times(midnight(0)).get(NamazType.OGLE), ogle.getNamazDate());
        // Yatsı's expiry comes from the next day's map, so it equals tomorrow's sabah time.
        assertEquals(times(midnight(1)).get(NamazType.SABAH), stored.getNamaz(NamazType.YATSI).getNamazExpirationDate());
        // A date with no saved day gives null, not an empty day.
        assertNull(namazDayService.getNamazDayByDateWithNamazs(new Date(midnight(2))));
    }

    @Test
    public void databaseReadsCloseTheirCursors() {
        // Setup data and ids are read before the tracker is installed, so cursors opened during
        // setup are not counted.
        firstLaunch();
        BaseNamaz ogle = PersistencyContext.getNamazDayService(app).getNamazDayByDateWithNamazs(new Date()).getNamaz(NamazType.OGLE);
        Long timeId = NamazTimeDao.getAll().get(0).getId();
        // Holds the allocation site of each guarded resource that is opened and not yet closed
        // while the tracker is active. A close removes its own entry.
        final Set<Throwable> open = Collections.synchronizedSet(new HashSet<Throwable>());
        CloseGuard.Tracker tracker = CloseGuard.getTracker();
        CloseGuard.setTracker(new CloseGuard.Tracker() {
            public void open(Throwable allocationSite) {
                open.add(allocationSite);
            }

            public void close(Throwable allocationSite) {
                open.remove(allocationSite);
            }
        });
        CloseGuard.setEnabled(true);
        try {
            NamazDao.getNamazCount(NamazType.OGLE, NamazDurum.WAITING);
            NamazDao.getLastNamazBefore(new Date(midnight(1)));
            NamazDao.getNamaz(ogle.getId());
            NamazDayDao.getNamazDays();
            NamazDayDao.getNamazDays(new Date(midnight(-1)));
            NamazDayDao.getNamazDay(ogle.getNamazDayId());
            NamazDayDao.getNamaz(ogle.getId());
            NamazTimeDao.getAll();
            NamazTimeDao.getMonthlyNamazTimesCount("2", "539", "9541");
            NamazTimeDao.getNamazTimesUntilDate("2", "539", "9541", new Date(midnight(6)));
            NamazTimeDao.getMonthly("2", "539", "9541");
            NamazTimeDao.get(timeId);
            NamazTimeDao.getByDay(new Date(), "2", "539", "9541");
        } finally {
            // The old tracker and the disabled state are restored in finally, so a failing read
            // does not leave CloseGuard tracking on for later tests.
            CloseGuard.setEnabled(false);
            CloseGuard.setTracker(tracker);
        }
        // Any cursor that a read leaves open keeps its allocation site in the set and fails this
        // check.
        assertEquals(Collections.emptySet(), open);
    }

    @Test
    public void prayTimeGivesTodaysTimesInOrderForAKnownPlace() {
        PrayTime prayTime = new PrayTime();
        List<String> istanbul = prayTime.fetchTimes(41.0082, 28.9784, 3);
        assertEquals(Arrays.asList("Imsak", "Gunes", "Ogle", "Ikindi", "Aksam", "Yatsi"), prayTime.getTimeNames());
        assertEquals(6, istanbul.size());
        for (int i = 1; i < 6; i++) {
            // The times are compared as text, which orders them correctly only because they are
            // zero-padded 24-hour HH:mm strings.
            assertTrue(istanbul.toString(), istanbul.get(i - 1).compareTo(istanbul.get(i)) < 0);
        }
        // Only loose windows are checked for imsak and öğle, because the exact times depend on the
        // date the test runs.
        assertTrue(istanbul.get(0), istanbul.get(0).compareTo("04:00") > 0 && istanbul.get(0).compareTo("07:30") < 0);
        assertTrue(istanbul.get(2), istanbul.get(2).compareTo("12:00") > 0 && istanbul.get(2).compareTo("13:30") < 0);
    }

    @Test
    public void currentAndNextNamazAcrossMidnight() {
        List<BaseNamaz> yesterday = day(-1, 100);
        List<BaseNamaz> today = day(0, 200);

        // At 02:00, today's sabah at 05:00 has not come yet. The current namaz is therefore
        // expected to be yesterday's yatsı (id 106, before its 05:00 expiry), and the next one
        // today's id 201.
        BaseNamaz afterMidnight = DashBoardUtil.currentNamaz(today, new Date(midnight(0) + 2 * HOUR), yesterday);
        assertEquals(Long.valueOf(106), afterMidnight.getId());
        assertEquals(Long.valueOf(201), DashBoardUtil.nextNamaz(today, new Date(midnight(0) + 2 * HOUR), yesterday).getId());

        Date afternoon = new Date(midnight(0) + 13 * HOUR);
        assertEquals(NamazType.OGLE, DashBoardUtil.currentNamaz(today, afternoon, yesterday).getNamazType());
        assertEquals(NamazType.IKINDI, DashBoardUtil.nextNamaz(today, afternoon, yesterday).getNamazType());

        // At 22:00, yatsı (20:00) is current and the next namaz wraps round to sabah.
        Date lateEvening = new Date(midnight(0) + 22 * HOUR);
        assertEquals(NamazType.YATSI, DashBoardUtil.currentNamaz(today, lateEvening, yesterday).getNamazType());
        assertEquals(NamazType.SABAH, DashBoardUtil.nextNamaz(today, lateEvening, yesterday).getNamazType());
        // At 03:00 with no list for yesterday, nothing can be current, so null is expected.
        assertNull(DashBoardUtil.currentNamaz(today, new Date(midnight(0) + 3 * HOUR), null));
    }

    @Test
    public void dashboardCountsDownAgainAfterEachExpiry() {
        long now = System.currentTimeMillis();
        // öğle began two hours ago and runs out in an hour
        PersistencyContext.getNamazDayService(app).saveNamazDay(EntityFactory.populateNamazDay(new Date(midnight(0)), times(now - 14 * HOUR), times(now + 10 * HOUR)));
        View missedWarning = launch(DashBoardActivity.class).get().findViewById(R.id.namaz_missed_warning_text);
        for (int expiry = 0; expiry < 2; expiry++) {
            // Each round advances the main looper by 61 minutes, to now + 61 min and then now +
            // 122 min, both still before akşam at now + 4 h. The missed warning must stay hidden
            // after each round, including after öğle ends.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
            assertEquals(View.GONE, missedWarning.getVisibility());
        }
    }

    @Test
    public void updatedTimesMoveTheDaysNamazsAndYesterdaysYatsiExpiry() {
        NamazDayService namazDayService = PersistencyContext.getNamazDayService(app);
        namazDayService.saveNamazDay(EntityFactory.populateNamazDay(new Date(midnight(-1)), times(midnight(-1)), times(midnight(0))));
        namazDayService.saveNamazDay(EntityFactory.populateNamazDay(new Date(midnight(0)), times(midnight(0)), times(midnight(1))));
        // Every one of today's times moves 30 minutes later (1800000 ms).
        Map<NamazType, Date> newTimes = times(midnight(0) + 1800000L);

        // The third argument holds tomorrow's shifted times, and these set today's yatsı expiry.
        namazDayService.updateNamazTimes(newTimes, new Date(midnight(0)), times(midnight(1) + 1800000L));
        NamazDay today = namazDayService.getNamazDayByDateWithNamazs(new Date(midnight(0)));
        assertEquals(newTimes.get(NamazType.IKINDI), today.getNamaz(NamazType.IKINDI).getNamazDate());
        assertEquals(newTimes.get(NamazType.AKSAM), today.getNamaz(NamazType.IKINDI).getNamazExpirationDate());
        // Tomorrow's sabah at 05:00 plus 30 minutes.
        assertEquals(new Date(midnight(1) + 5 * HOUR + 1800000L), today.getNamaz(NamazType.YATSI).getNamazExpirationDate());
        assertTrue(today.getTimeEntegration());
        // Yesterday's yatsı expires at today's sabah, so the update also moves that expiry on the
        // previous day.
        assertEquals(newTimes.get(NamazType.SABAH), namazDayService.getNamazDayByDateWithNamazs(new Date(midnight(-1))).getNamaz(NamazType.YATSI).getNamazExpirationDate());
    }

    @Test
    public void emptyAndBrokenAnswersGiveNoData() {
        // An empty answer gives null, while a truncated JSON array gives an empty list, so callers
        // must handle both cases.
        assertNull(DTOUtil.getAddressDTOList(""));
        assertEquals(0, DTOUtil.getAddressDTOList("[{\"Value\":").size());
        assertEquals("539", DTOUtil.getAddressDTOList("[{\"Value\":\"539\",\"Text\":\"İstanbul\"}]").get(0).getId());
        assertEquals(false, DTOUtil.isCitiesAvailable("[]"));
        // Non-JSON text and null both give null. A valid answer gives the value of its data field
        // as raw JSON text.
        assertNull(DTOUtil.getDataJSONFromResponse("<html>"));
        assertNull(DTOUtil.getDataJSONFromResponse(null));
        assertEquals("[1]", DTOUtil.getDataJSONFromResponse("{\"data\":[1]}"));
        // Truncated answers give an empty namaz time list but a null server conf.
        assertEquals(0, DTOUtil.getNamazTimeDTOList("{\"day\":").size());
        assertNull(DTOUtil.getServerConfDTO("[1,"));
    }

    @Test
    public void amountFieldTurnsALoneDotIntoZero() {
        EditText field = new EditText(app);
        // The watcher rewrites the field's own text, so a lone dot becomes 0.00 as soon as it is
        // set.
        field.addTextChangedListener(new DoubleTextWatcher(field));
        field.setText(".");
        assertEquals("0.00", field.getText().toString());
    }

    @Test
    public void cleanTextIsLowerCasePlainLettersAndDigits() {
        // Turkish letters map to plain ones, capitals are lowered and spaces are dropped.
        assertEquals("sanliurfamerkez", TranslateUtil.getCleanText("ŞANLIURFA Merkez"));
        // A capital dotted İ must give a plain i; a default-locale toLowerCase would leave a
        // combining dot after it.
        assertEquals("istanbul", TranslateUtil.getCleanText("İstanbul"));
        assertEquals("cankaya06", TranslateUtil.getCleanText("Çankaya (06)"));
        // Text with no letters or digits gives null, not an empty string.
        assertNull(TranslateUtil.getCleanText(" "));
    }
}
