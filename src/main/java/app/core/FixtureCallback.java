/*
 * Turns Retrofit responses that carry game lists into fixture lists and passes them to a
 * ListCallback. The mode chosen at construction selects the behavior. Mode 0 converts games with
 * IptvSyncManager.cfcGamesToFixtures and then goes on to manager.fetchFixtures, and it falls back
 * to that call alone on any failure. Mode 1 converts the same way but reports straight to the
 * callback, with null on failure. Any other mode builds fixtures from ImperioGame records itself,
 * deriving kickoff time, live status, ids, league and teams.
 */
package app.core;

import com.lanvefen.FixtureData;
import com.lanvefen.FixtureItem;
import com.lanvefen.GoalsData;
import com.lanvefen.ImperioCampeonato;
import com.lanvefen.ImperioCanal;
import com.lanvefen.ImperioGame;
import com.lanvefen.LeagueData;
import com.lanvefen.StatusData;
import com.lanvefen.TeamInfo;
import com.lanvefen.TeamsData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FixtureCallback<T> implements Callback<T> {
    /**
     * Selects the branch in both callbacks: 0, 1, or any other value for the ImperioGame
     * conversion.
     */
    public final int mode;
    public final IptvSyncManager repo;
    public final ListCallback callback;

    public FixtureCallback(IptvSyncManager repo, ListCallback callback, int mode) {
        this.mode = mode;
        this.repo = repo;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        int mode = this.mode;
        ListCallback listCallback = this.callback;
        IptvSyncManager manager = this.repo;
        // In mode 0 a network failure does not end the flow: the same callback goes to
        // fetchFixtures, so the caller still gets a result from there. Other modes report null.
        switch (mode) {
            case 0: {
                Object cache = manager.serviceCache;
                th.getMessage();
                manager.fetchFixtures(listCallback);
                break;
            }
            case 1: {
                Object cache = manager.serviceCache;
                th.getMessage();
                listCallback.onResult(null);
                break;
            }
            default: {
                Object cache = manager.serviceCache;
                th.getMessage();
                listCallback.onResult(null);
                break;
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int mode = this.mode;
        IptvSyncManager manager = this.repo;
        ListCallback listCallback = this.callback;
        switch (mode) {
            case 0: {
                // An unsuccessful status, a null body and a successful body all lead to
                // fetchFixtures. Only a non-null body adds the converted fixtures, wrapped
                // together with the callback in a DispatchAction.
                if (response.isSuccessful()) {
                    List list = (List) response.body();
                    if (list != null) {
                        ArrayList fixtures = IptvSyncManager.cfcGamesToFixtures(manager, list);
                        manager.fetchFixtures(new DispatchAction(manager, fixtures, listCallback, 1));
                    } else {
                        manager.fetchFixtures(listCallback);
                    }
                } else {
                    manager.fetchFixtures(listCallback);
                }
                break;
            }
            case 1: {
                if (response.isSuccessful()) {
                    List list = (List) response.body();
                    if (list != null) {
                        listCallback.onResult(IptvSyncManager.cfcGamesToFixtures(manager, list));
                    } else {
                        listCallback.onResult(null);
                    }
                } else {
                    listCallback.onResult(null);
                }
                break;
            }
            default: {
                // The callback receives null for an unsuccessful status or a null body. A
                // successful body always yields a list, which is empty if every game was skipped.
                if (response.isSuccessful()) {
                    List<ImperioGame> games = (List) response.body();
                    if (games != null) {
                        ArrayList fixtures = new ArrayList();
                        // Today's date is formatted in the device's default time zone and later
                        // becomes the date part of every kickoff string.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        String today = simpleDateFormat.format(new Date());
                        for (ImperioGame imperioGame : games) {
                            String timeA = imperioGame.getTimeA();
                            if (timeA == null) {
                                timeA = "";
                            }
                            String timeB = imperioGame.getTimeB();
                            if (timeB == null) {
                                timeB = "";
                            }
                            // Games whose team names are both missing or empty are skipped; one
                            // name is enough to keep a game.
                            if (timeA.length() != 0 || timeB.length() != 0) {
                                String start = imperioGame.getStart();
                                if (start == null) {
                                    // A missing start has no space, so it splits into a single
                                    // part and the clock stays at 00:00.
                                    start = "00:00:00";
                                }
                                // The clock is the hour and minute of the second space-separated
                                // token. A start whose time token is 16:30:00 gives a clock of
                                // 16:30, and a token without a colon leaves 00:00.
                                List<String> startParts = StringUtils.split(start, new String[]{" "});
                                String clock = "00:00";
                                if (startParts.size() >= 2) {
                                    List<String> timeParts = StringUtils.split((CharSequence) startParts.get(1), new String[]{":"});
                                    if (timeParts.size() >= 2) {
                                        clock = timeParts.get(0) + ":" + timeParts.get(1);
                                    }
                                }
                                List<String> clockParts = StringUtils.split(clock, new String[]{":"});
                                boolean hasClock = clockParts.size() >= 2;
                                Integer elapsed = null;
                                String statusShort = "NS";
                                String statusLong = "Not Started";
                                if (hasClock) {
                                    // A non-numeric hour or minute falls back to 0, which moves
                                    // the kickoff toward midnight.
                                    Integer hour = StringsKt.toIntOrNull(clockParts.get(0));
                                    int hourValue = hour != null ? hour.intValue() : 0;
                                    Integer minute = StringsKt.toIntOrNull(clockParts.get(1));
                                    int minuteValue = minute != null ? minute.intValue() : 0;
                                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT-03:00"));
                                    // Today at the kickoff time at the -03:00 offset; milliseconds
                                    // keep the current value.
                                    calendar.set(Calendar.HOUR_OF_DAY, hourValue);
                                    calendar.set(Calendar.MINUTE, minuteValue);
                                    calendar.set(Calendar.SECOND, 0);
                                    // Counts whole minutes since kickoff, truncated toward zero by
                                    // long division, so a time up to 59 seconds before kickoff
                                    // still counts as 0.
                                    long minutesSinceStart = (Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()) / 60000;
                                    // Negative minutes keep the game Not Started with no elapsed
                                    // value. From 0 to 110 minutes it is Live with elapsed set;
                                    // for example, a 16:00 kickoff checked at 16:45 gives Live
                                    // with 45. At 111 minutes or more, such as 120 at 18:00, it is
                                    // Finished.
                                    if (minutesSinceStart >= 0) {
                                        if (0 <= minutesSinceStart && minutesSinceStart < 111) {
                                            elapsed = (int) minutesSinceStart;
                                            statusLong = "Live";
                                            statusShort = "1H";
                                        } else {
                                            statusShort = "FT";
                                            statusLong = "Finished";
                                        }
                                    }
                                }
                                Long id = imperioGame.getId();
                                long fixtureId;
                                if (id != null) {
                                    fixtureId = id.longValue();
                                } else {
                                    ImperioCampeonato campeonato = imperioGame.getCampeonato();
                                    String campName = campeonato != null ? campeonato.getCampName() : null;
                                    if (campName == null) {
                                        campName = "";
                                    }
                                    // Without an id, the fixture id is the string hash of both
                                    // team names and the league name, widened to long. It can be
                                    // negative, and two games with the same names get the same id.
                                    fixtureId = (timeA + timeB + campName).hashCode();
                                }
                                // Builds an ISO-8601 style timestamp at a fixed -03:00 offset; a
                                // clock of 16:30 gives today's date followed by T16:30:00-03:00.
                                String kickoff = today + "T" + clock + ":00-03:00";
                                FixtureData fixtureData = new FixtureData(fixtureId, null, "America/Sao_Paulo", kickoff, null, null, null, new StatusData(statusLong, statusShort, elapsed));
                                ImperioCampeonato campeonato = imperioGame.getCampeonato();
                                // The league id falls back to the hash of the league name when the
                                // league or its id is missing.
                                Long leagueId = campeonato != null ? campeonato.getId() : null;
                                if (leagueId == null) {
                                    ImperioCampeonato campeonato1 = imperioGame.getCampeonato();
                                    String fallbackName = campeonato1 != null ? campeonato1.getCampName() : null;
                                    if (fallbackName == null) {
                                        fallbackName = "";
                                    }
                                    leagueId = (long) fallbackName.hashCode();
                                }
                                ImperioCampeonato campeonato2 = imperioGame.getCampeonato();
                                String leagueName = campeonato2 != null ? campeonato2.getCampName() : null;
                                if (leagueName == null) {
                                    // Games without a league name are grouped under the label
                                    // Outros.
                                    leagueName = "Outros";
                                }
                                ImperioCampeonato campeonato3 = imperioGame.getCampeonato();
                                String leagueLogo = campeonato3 != null ? campeonato3.getLogoCamp() : null;
                                LeagueData leagueData = new LeagueData(leagueId, leagueName, null, leagueLogo, null, null, null);
                                // Team ids are hashes of the team names, so the same name maps to
                                // the same id across games; logos come straight from the game
                                // record.
                                TeamsData teamsData = new TeamsData(new TeamInfo((long) timeA.hashCode(), timeA, imperioGame.getLogoA(), null), new TeamInfo((long) timeB.hashCode(), timeB, imperioGame.getLogoB(), null));
                                // A missing goal count becomes 0.
                                GoalsData goalsData = new GoalsData(imperioGame.getGolsA() != null ? imperioGame.getGolsA().intValue() : 0, imperioGame.getGolsB() != null ? imperioGame.getGolsB().intValue() : 0);
                                List<ImperioCanal> canais = imperioGame.getCanais();
                                // Channels become one comma-joined string through
                                // ListUtils.joinToString with a ButtonAction mapper; a game with
                                // no channel list gets null.
                                String channels = canais != null ? ListUtils.joinToString((Iterable) canais, ",", new ButtonAction(0), 30) : null;
                                fixtures.add(new FixtureItem(fixtureData, leagueData, teamsData, goalsData, null, channels));
                            }
                        }
                        listCallback.onResult(fixtures);
                        break;
                    }
                    listCallback.onResult(null);
                    break;
                }
                listCallback.onResult(null);
                break;
            }
        }
    }
}
