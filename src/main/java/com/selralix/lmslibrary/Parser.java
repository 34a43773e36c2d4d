/*
 * Drives a step-by-step lead workflow from cached JSON. parse loads the call or update JSON saved
 * by JsonDownloadService and maps it to LmsModel with Gson. It then picks the lead state whose
 * statusName matches the lead's status and chooses a starting task from the call duration, the
 * walk-in date or a return task id. performTaskOperation shows each task as a non-cancelable
 * fragment and pushes it on the tasks list, which backPressedParser uses as a back stack; a
 * LeafNode task ends the flow by sending the task as JSON to the listener and clearing the stack.
 * One static instance holds all this state, so initialize must run first, and parse must run
 * before back navigation or dismissal use the listener.
 */
package com.selralix.lmslibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.selralix.lmslibrary.callbacks.LmsResultListener;
import com.selralix.lmslibrary.dal.JsonVersionDb;
import com.selralix.lmslibrary.enumerations.LeadStatus;
import com.selralix.lmslibrary.enumerations.Tasks;
import com.selralix.lmslibrary.fragments.BaseFragment;
import com.selralix.lmslibrary.fragments.CloseTaskFragment;
import com.selralix.lmslibrary.fragments.FollowUpTaskFragment;
import com.selralix.lmslibrary.fragments.QuestionTaskFragment;
import com.selralix.lmslibrary.fragments.WalkInTaskFragment;
import com.selralix.lmslibrary.models.JsonVersionModel;
import com.selralix.lmslibrary.models.LeadData;
import com.selralix.lmslibrary.models.LmsModel;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimerTask;

public class Parser {
    /**
     * Replaced on every initialize call; it is cast to AppCompatActivity to show fragments, so it
     * must be an activity whenever a task has a screen.
     */
    private Context context;

    public BaseFragment getOpenedBottomSheet() {
        return openedBottomSheet;
    }

    public void setOpenedBottomSheet(BaseFragment openedBottomSheet) {
        this.openedBottomSheet = openedBottomSheet;
    }

    private BaseFragment openedBottomSheet;
    private LeadData leadData;
    private LmsModel.LeadsState currentLeadState;
    private String callJsonUrl;
    private String updateJsonUrl;
    private boolean callJson;
    /**
     * Back stack of the tasks shown so far, newest last; its task ids become the tracking string,
     * and it is emptied on reaching a leaf or on dismissal.
     */
    private ArrayList<LmsModel.Task> tasks = new ArrayList<>();
    private static Parser parser;
    private LmsResultListener listener;

    private Parser() {

    }

    /**
     * Creates the shared instance once and afterwards only swaps its context, so the back stack,
     * listener and lead from earlier calls stay in place.
     */
    public synchronized static Parser initialize(Context _context) {
        if (parser == null) {
            parser = new Parser();
        }
        parser.context = _context;
        return parser;
    }

    /**
     * Pops the current task, then either dismisses or shows the task now on top. With stack ids 3,
     * 7, 9, pressing back leaves 3, 7 and shows 7 again after 200 ms with addToBackStack false, so
     * 7 is not pushed twice. With only 3 on the stack, back empties it and calls onLmsDismiss.
     */
    public void backPressedParser() {
        try {
            if (tasks.size() <= 0) {
                if (listener != null) {
                    listener.onLmsDismiss();
                }
            } else {
                tasks.remove(tasks.size() - 1);
                if (tasks.size() <= 0) {
                    if (listener != null) {
                        listener.onLmsDismiss();
                    }
                } else {
                    new Handler().postDelayed(new TimerTask() {
                        @Override
                        public void run() {
                            // Size is read again when the delayed task runs because the stack can
                            // change during the 200 ms wait.
                            int size = tasks.size() - 1;
                            if (size >= 0) performTaskOperation(false, tasks.get(size));
                        }
                    }, 200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on parse having set the listener.
     */
    public void clearBackStackAndSendLmsDismissResponse() {
        tasks.clear();
        listener.onLmsDismiss();
    }

    /**
     * Stores the URLs on the shared instance, where later downloads started from
     * getJsonIfAvailable also read them, and starts a download at once.
     */
    public void checkForUpdates(String _callJson, String _updateJson) {
        parser.callJsonUrl = _callJson;
        parser.updateJsonUrl = _updateJson;
        updateJson();
    }


    /**
     * Only the first lead state whose statusName equals the lead status text is used; if none
     * matches, nothing is shown and the listener is not called. A non-empty returnStatusName
     * resumes at returnTaskId, bypassing both starting rules.
     */
    public void parse(LeadData _leadData, boolean _callJson, LmsResultListener _listener) throws IllegalStateException {
        listener = _listener;
        leadData = _leadData;
        // Must be set before getJsonIfAvailable, which chooses between the call and update JSON by
        // this flag.
        callJson = _callJson;
        String json = getJsonIfAvailable();
        if (json != null && json.length() > 0) {
            LmsModel lmsModel = new Gson().fromJson(json, LmsModel.class);
            if (lmsModel != null) {
                if (lmsModel.leadsStates != null && lmsModel.leadsStates.size() > 0) {
                    for (int x = 0; x < lmsModel.leadsStates.size(); x++) {
                        if (lmsModel.leadsStates.get(x).statusName.equals(leadData.leadStatus.toString())) {
                            currentLeadState = lmsModel.leadsStates.get(x);
                            if (leadData.returnStatusName != null && leadData.returnStatusName.length() > 0) {
                                performTaskOperation(true, getTask(leadData.returnTaskId));

                            } else {
                                if (callJson) {
                                    initiateTaskAfterCall();
                                } else {
                                    initiateLeadUpdateTask();
                                }
                            }
                            break;

                        }

                    }

                }
            }

        } else {
            // By this point getJsonIfAvailable has already started a download, so a later parse
            // can find the data.
            Toast.makeText(context, R.string.syncing_data, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Returns the stored data only when both its version and its data are non-empty; otherwise it
     * starts a download and returns null, which parse answers with the syncing toast.
     */
    private String getJsonIfAvailable() {
        String json = null;
        JsonVersionDb jsonVersionTable = new JsonVersionDb(context);
        JsonVersionModel jsonVersionModel = jsonVersionTable.getJson(callJson);
        if (jsonVersionModel != null && jsonVersionModel.getVersion() != null && jsonVersionModel.getVersion().length() > 0
                && jsonVersionModel.getData() != null && jsonVersionModel.getData().length() > 0) {
            json = jsonVersionModel.getData();
        } else {
            updateJson();
        }
        return json;
    }

    private void updateJson() {
        Intent jsonServiceIntent = new Intent(context, JsonDownloadService.class);
        jsonServiceIntent.putExtra("call_json", callJsonUrl);
        jsonServiceIntent.putExtra("update_json", updateJsonUrl);
        context.startService(jsonServiceIntent);
    }

    /**
     * Picks the first task after a call. For WalkIn, the walk-in date, read as dd/MM/yyyy at local
     * midnight, is compared with today's midnight: a date of today picks onWalkInTask, a later
     * date picks beforeWalkInTask and an earlier one picks afterWalkInTask. AppBooked and AppOffer
     * go straight to actionTaskId.
     */
    private void initiateTaskAfterCall() {
        // valueOf throws IllegalArgumentException when statusName is not a LeadStatus constant,
        // and that exception passes out of parse.
        switch (LeadStatus.valueOf(currentLeadState.statusName)) {
            case WalkIn:
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                Date strDate = null;
                try {
                    strDate = dateFormat.parse(leadData.walkInDate);

                } catch (ParseException e) {

                }
                Date today = getCurrentDateWithoutTime();
                if (today.compareTo(strDate) == 0) {
                    performTaskOperation(true, getTask(currentLeadState.onWalkInTask));
                } else if (today.compareTo(strDate) < 0) {
                    performTaskOperation(true, getTask(currentLeadState.beforeWalkInTask));
                } else if (today.compareTo(strDate) > 0) {
                    performTaskOperation(true, getTask(currentLeadState.afterWalkInTask));
                } else {
                    Toast.makeText(context, "Invalid walkIn date passed", Toast.LENGTH_SHORT).show();
                }

                break;
            case AppBooked:
            case AppOffer:
                performTaskOperation(true, getTask(currentLeadState.actionTaskId));
                break;
            default:
                // With a threshold callDuration of 30, a 0-second call picks durationZero, 45
                // seconds picks durationGreaterThan, and exactly 30 picks durationLessThan, since
                // equal counts as not greater.
                if (leadData.callDurationSeconds == 0) {
                    performTaskOperation(true, getTask(currentLeadState.durationZero));
                } else if (leadData.callDurationSeconds > currentLeadState.callDuration) {
                    performTaskOperation(true, getTask(currentLeadState.durationGreaterThan));
                } else if (leadData.callDurationSeconds <= currentLeadState.callDuration) {
                    performTaskOperation(true, getTask(currentLeadState.durationLessThan));
                }
                break;
        }
    }

    /**
     * Picks the first task after a lead update made without a call. WalkIn has only two branches:
     * a walk-in date of today or later picks beforeWalkInTask, and an earlier date picks
     * afterWalkInTask. Every other status goes to actionTaskId, and call duration plays no part.
     */
    private void initiateLeadUpdateTask() {
        switch (LeadStatus.valueOf(currentLeadState.statusName)) {
            case WalkIn:
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                Date strDate = null;
                try {
                    strDate = dateFormat.parse(leadData.walkInDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Date today = getCurrentDateWithoutTime();
                if (today.compareTo(strDate) <= 0) {
                    performTaskOperation(true, getTask(currentLeadState.beforeWalkInTask));
                } else {
                    performTaskOperation(true, getTask(currentLeadState.afterWalkInTask));
                }
                break;
            default:
                performTaskOperation(true, getTask(currentLeadState.actionTaskId));
                break;
        }
    }

    /**
     * Linear search that returns the first task of the current state with this id. It returns null
     * when there is no current state, the state has no tasks, the id is 0 (shown as a leaf toast)
     * or no task matches; performTaskOperation then shows the invalid-task toast.
     */
    public LmsModel.Task getTask(int taskId) {
        LmsModel.Task task = null;
        if (currentLeadState != null && currentLeadState.tasks != null && currentLeadState.tasks.size() > 0) {
            if (taskId != 0) {
                for (int x = 0; x < currentLeadState.tasks.size(); x++) {
                    if (currentLeadState.tasks.get(x).taskId == taskId) {
                        task = currentLeadState.tasks.get(x);
                        break;
                    }

                }

            } else {
                Toast.makeText(context, "Leaf node", Toast.LENGTH_SHORT).show();
            }
        }
        return task;

    }

    /**
     * Both date comparisons rely on this value sitting at local midnight, the same time of day
     * that dd/MM/yyyy parsing yields, so only the calendar day decides.
     */
    private Date getCurrentDateWithoutTime() {
        Date today = Calendar.getInstance().getTime();        // get todays date.
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        cal.set(Calendar.HOUR_OF_DAY, 0); // set hour to midnight
        cal.set(Calendar.MINUTE, 0);      // set minute in hour
        cal.set(Calendar.SECOND, 0);      // set second in minute
        cal.set(Calendar.MILLISECOND, 0); // set millisecond in second

        return cal.getTime();
    }

    /**
     * Dispatches on taskTypeName as a Tasks constant. Screen tasks are shown with the task under
     * the bundle key Tasks and are pushed only when addToBackStack is true. Booked does nothing,
     * LeafNode reports the result, and Walkin_duration shows no screen of its own but forwards to
     * a task chosen by call duration. Any exception, such as an unknown type name or a context
     * that is not an activity, is printed and swallowed.
     */
    public void performTaskOperation(boolean addToBackStack, LmsModel.Task singleTask) {
        try {
            if (singleTask == null) {
                Toast.makeText(context, "Invalid task type.", Toast.LENGTH_SHORT).show();
            } else {
                Tasks task = Tasks.valueOf(singleTask.taskTypeName);
                Bundle bundle;
                switch (task) {
                    case WalkIn:
                        WalkInTaskFragment walkInTaskFragment = new WalkInTaskFragment();
                        bundle = new Bundle();
                        bundle.putSerializable("Tasks", singleTask);
                        walkInTaskFragment.setArguments(bundle);
                        walkInTaskFragment.setCancelable(false);
                        walkInTaskFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "WalkInTaskFragment");
                        if (addToBackStack) {
                            tasks.add(singleTask);
                        }

                        break;
                    case Booked:

                        break;
                    case Close:
                        CloseTaskFragment closeTaskFragment = new CloseTaskFragment();
                        bundle = new Bundle();
                        bundle.putSerializable("Tasks", singleTask);
                        closeTaskFragment.setArguments(bundle);
                        closeTaskFragment.setCancelable(false);
                        closeTaskFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "CloseTaskFragment");
                        if (addToBackStack) {
                            tasks.add(singleTask);
                        }
                        break;
                    case Follow_up:
                        FollowUpTaskFragment followUpTaskFragment = new FollowUpTaskFragment();
                        bundle = new Bundle();
                        bundle.putSerializable("Tasks", singleTask);
                        followUpTaskFragment.setArguments(bundle);
                        followUpTaskFragment.setCancelable(false);
                        followUpTaskFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "FollowUpTaskFragment");
                        if (addToBackStack) {
                            tasks.add(singleTask);
                        }
                        break;
                    case LeafNode:
                        // A follow-up or walk-in leaf without a date treats time as a number of
                        // hours from now. The date is computed first, while time still holds the
                        // hour count, and then time is overwritten. At 22:30, a time of 2 gives
                        // the next day's date and a time of 00:30 plus the current seconds.
                        if (Tasks.valueOf(singleTask.taskPerform) == Tasks.Follow_up || Tasks.valueOf(singleTask.taskPerform) == Tasks.WalkIn) {
                            if (!(singleTask.date != null && singleTask.date.length() > 0)) {
                                singleTask.date = getDate(singleTask.time);
                                singleTask.time = getTime(singleTask.time);
                            }
                        }
                        // Tracking is attached only when earlier tasks were shown; a leaf reached
                        // directly leaves it unset.
                        if (tasks.size() > 0) {
                            singleTask.setTracking(getTracking());
                        }
                        // The leaf itself is never pushed, and clearing the stack afterwards lets
                        // the next parse start from an empty back stack.
                        listener.onLmsUpdate(new Gson().toJson(singleTask), LeadStatus.valueOf(singleTask.newLeadState));
                        tasks.clear();
                        break;
                    case Question:
                        QuestionTaskFragment questionTaskFragment = new QuestionTaskFragment();
                        bundle = new Bundle();
                        bundle.putSerializable("Tasks", singleTask);
                        questionTaskFragment.setArguments(bundle);
                        questionTaskFragment.setCancelable(false);
                        questionTaskFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "QuestionTaskFragment");
                        if (addToBackStack) {
                            tasks.add(singleTask);
                        }
                        break;
                    case Walkin_duration:
                        // For the update JSON this task type leads nowhere. For the call JSON the
                        // forwarded task is pushed, but this routing task never enters the back
                        // stack.
                        if (callJson) {
                            if (leadData.callDurationSeconds == 0) {
                                performTaskOperation(true, getTask(singleTask.durationZero));
                            } else if (leadData.callDurationSeconds > singleTask.callDuration) {
                                performTaskOperation(true, getTask(singleTask.durationGreaterThan));
                            } else if (leadData.callDurationSeconds <= singleTask.callDuration) {
                                performTaskOperation(true, getTask(singleTask.durationLessThan));
                            }
                        }
                        break;
                    default:
                        Toast.makeText(context, "Invalid task type.", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the stacked task ids with commas and ends with LeafNode, so a stack of 3 and 7 yields
     * 3,7,LeafNode; an empty stack yields null.
     */
    private String getTracking() {
        String tracking = null;
        if (tasks.size() > 0) {
            StringBuilder trackingStr = new StringBuilder();
            for (LmsModel.Task task : tasks) {
                trackingStr.append(String.valueOf(task.taskId));
                trackingStr.append(",");
            }
            trackingStr.append("LeafNode");
            tracking = trackingStr.toString();
        }
        return tracking;
    }

    /**
     * hr must be an integer number of hours, possibly negative; adding them to now rolls over into
     * other days as needed. A non-numeric value throws NumberFormatException, which
     * performTaskOperation catches.
     */
    private String getDate(String hr) {
        int hour = Integer.valueOf(hr);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hour);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(calendar.getTime());
    }

    /**
     * Uses the same hour offset as getDate, formatted as 24-hour time with seconds; getDate
     * supplies the matching date part.
     */
    private String getTime(String hr) {
        int hour = Integer.valueOf(hr);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hour);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        return sdf.format(calendar.getTime());
    }


}
