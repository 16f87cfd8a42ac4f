/*
 * Holds the TV guide data in one process-wide instance and answers lookups from it. getPrograms
 * gets a channel's XML through FileManager, parses it into TvGuideChannelDto entries, numbers
 * them, and replaces that channel's earlier entries in the shared programs list. The lookups by
 * key, previous and next only search that in-memory list, so a channel must have been loaded
 * first. When asked, the Handler given to getInstance is told that data was replaced.
 */
package com.beldabex.android.tvguide.dao;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;

import com.beldabex.android.tvguide.FileManager;
import com.beldabex.android.tvguide.R;
import com.beldabex.android.tvguide.Result;
import com.beldabex.android.tvguide.dto.TvGuideChannelDto;
import com.beldabex.android.tvguide.dto.TvGuideShowDto;
import com.beldabex.android.tvguide.parser.TvGuideChannelParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * The TV guide Data Access Object.
 * 
 */
public class TvGuideDao {

    private Context              context;
    /**
     * Entries of every loaded channel; each entry carries the channel index it was loaded for.
     */
    private List<TvGuideChannelDto> programs;
    private static TvGuideDao dao        = null;
    private Handler              handler;
    private FileManager          fileManager;
    /**
     * Counter for entry ids. It is only ever incremented, so ids stay unique across reloads for
     * the life of the instance.
     */
    private long                 programId    = 0;
    /**
     * Channel index used by getRunningProgramDetails; 0 until setChannelID is called.
     */
    private int                  channelID    = 0;

    private TvGuideDao(Context context) {
        this.context = context;
        programs = new ArrayList<TvGuideChannelDto>();
        fileManager = FileManager.getInstance(context);
    }
    
    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    /**
     * Lazily created single instance. The first context passed is kept, and later contexts are
     * ignored.
     */
    public static TvGuideDao getInstance(Context context) {
        if (dao == null) dao = new TvGuideDao(context);

        return dao;
    }

    /**
     * Replaces the stored handler on each call; that handler then receives DATA_INVALIDATED
     * messages.
     */
    public static TvGuideDao getInstance(Context context, Handler handler) {
        dao = getInstance(context);
        dao.handler = handler;
        return dao;
    }

    public List<TvGuideChannelDto> getPrograms(int channelId) {
        return getPrograms(channelId, false, false);
    }

    public List<TvGuideChannelDto> getPrograms(int channelId, boolean notifyListener) {
        return getPrograms(channelId, false, notifyListener);
    }

    public List<TvGuideChannelDto> getPrograms(int channelId, boolean forceRefresh, boolean notifyListener) {
        List<TvGuideChannelDto> list = new ArrayList<TvGuideChannelDto>();

        try {
            // channelId indexes the tvguide_urls string array. An out-of-range index throws, the
            // catch logs it, and the empty list is returned.
            String url = context.getResources().getStringArray(R.array.tvguide_urls)[channelId];

            // The duration passed is 1000 * 60 * 30 = 1,800,000 ms, thirty minutes, together with
            // forceRefresh.
            InputStream is = fileManager.getInputStream(url, true, 1000l * 60 * 30, forceRefresh);

            TvGuideChannelParser hParser = new TvGuideChannelParser();
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();

            sp.parse(is, hParser);
            list = hParser.getPrograms();
            for (TvGuideChannelDto tvGuideChannelDto : list) {
                // Each entry gets the next counter value, and its shows get that same value as
                // programId. For example, a fresh instance loading three entries numbers them 1, 2
                // and 3, and reloading the same channel numbers them 4, 5 and 6.
                tvGuideChannelDto.setId(++programId);
                tvGuideChannelDto.setChannelId(channelId);
                for (TvGuideShowDto programDetailsDto : tvGuideChannelDto.getProgramDetails()) {
                    programDetailsDto.setProgramId(programId);
                }
            }

            // The channel's old entries are removed before the new ones are added, so programs
            // holds one copy per channel. If the lookup or parse throws earlier, the old entries
            // stay.
            deleteProgramWithChannelId(channelId, notifyListener);
            programs.addAll(list);

        } catch (Exception e) {
            Log.e(this.getClass().getName(), String.valueOf(e.getMessage()), e);
        }

        return list;
    }

    private void deleteProgramWithChannelId(long id, boolean notifyListener) {

        // The index advances only when nothing was removed, because remove shifts the next element
        // into slot i.
        for (int i = 0; i < programs.size();) {
            TvGuideChannelDto p = programs.get(i);
            if (p.getChannelId() == id) {
                programs.remove(p);
            } else {
                i++;
            }
        }
        // The message is sent only when requested and when a handler was set through
        // getInstance(Context, Handler).
        if (notifyListener && handler != null) {
            handler.sendEmptyMessage(Result.DATA_INVALIDATED);
            Log.d("Program dao", "Sending message to program activity");
        }
    }

    /**
     * A show matches only when id, time and programId all agree; time is compared with equals on
     * each scanned show's own time.
     */
    public TvGuideShowDto getProgramDetailsByProgramId(long id, String time, long programId) {
        for (TvGuideChannelDto program : programs) {
            Log.d("Program TAG id", "" + program.getId());
            List<TvGuideShowDto> programdetails = program.getProgramDetails();
            for (TvGuideShowDto programDetailsDto : programdetails) {
                if (programDetailsDto.getId() == id && programDetailsDto.getTime().equals(time) && programDetailsDto.getProgramId() == programId) return programDetailsDto;
            }
        }

        return null;
    }

    public TvGuideShowDto getRunningProgramDetails() {
        return getRunningProgramDetails(false, false);
    }

    public TvGuideShowDto getRunningProgramDetails(boolean notifyListener) {
        return getRunningProgramDetails(false, notifyListener);
    }

    public TvGuideShowDto getRunningProgramDetails(boolean forceRefresh, boolean notifyListener) {
        List<TvGuideChannelDto> list = getPrograms(channelID, forceRefresh, notifyListener);

        for (TvGuideChannelDto  program : list) {
            // Only entries dated today are searched. For shows at 18:00, 19:00 and 20:00, at 19:30
            // the loop reaches 20:00 at i = 2 and returns 19:00. At 17:00 it returns 18:00,
            // because 19:00 is already later than now.
            if (DateUtils.isToday(program.getCalendar().getTimeInMillis())) {
                Calendar calendar = Calendar.getInstance();
                List<TvGuideShowDto> programDetailsList = program.getProgramDetails();
                // the running show is the one before the first show that starts after now
                for (int i = 1; i < programDetailsList.size(); i++) {
                    Log.i(getClass().getSimpleName(), calendar.getTimeInMillis()+" : "+programDetailsList.get(i).getCalendar().getTimeInMillis());
                    if (calendar.getTimeInMillis() < programDetailsList.get(i).getCalendar().getTimeInMillis()) {
                        return programDetailsList.get(i - 1);
                    }
                }
                // after the start of the last show, the last show is the running one
                if (!programDetailsList.isEmpty()
                        && calendar.getTimeInMillis() >= programDetailsList.get(programDetailsList.size() - 1).getCalendar().getTimeInMillis()) {
                    return programDetailsList.get(programDetailsList.size() - 1);
                }
            }
        }
        // Null when there is no entry for today, today's list is empty, or a single show has not
        // started yet.
        return null;
    }

    public boolean hasPrevProgramDetails(long id, String time, long programId) {
        return getPrevProgramDetails(id, time, programId) != null;
    }

    public boolean hasNextProgramDetails(long id, String time, long programId) {
        return getNextProgramDetails(id, time, programId) != null;
    }

    /**
     * j starts at 1, so the first show of an entry has no previous one. Neighbours are taken only
     * within the same entry, never across entries.
     */
    public TvGuideShowDto getPrevProgramDetails(long id, String time, long programId) {
        for (int i = 0; i < programs.size(); i++) {
            TvGuideChannelDto p = programs.get(i);

            for (int j = 1; j < p.getProgramDetails().size(); j++) {
                TvGuideShowDto d = p.getProgramDetails().get(j);

                if (d.getId() == id && d.getTime().equals(time) && d.getProgramId() == programId) return p.getProgramDetails().get(j - 1);
            }
        }
        return null;
    }

    public TvGuideShowDto getNextProgramDetails(long id, String time, long programId) {
        for (int i = 0; i < programs.size(); i++) {
            TvGuideChannelDto p = programs.get(i);

            // The loop stops before the last show, so the last show of an entry has no next one
            // and j + 1 stays in range.
            for (int j = 0; j < p.getProgramDetails().size() - 1; j++) {
                TvGuideShowDto d = p.getProgramDetails().get(j);
                if (d.getId() == id && d.getTime().equals(time) && d.getProgramId() == programId) return p.getProgramDetails().get(j + 1);
            }
        }
        return null;
    }
}
