/*
 * Routes callbacks and channel calls through one class: the kind field picks the behaviour, and
 * target holds the object that behaviour works on. accept hands payloads to listeners. matches and
 * toClampedIndex answer decoder-entry and sample-index queries. createRenderers extends a base
 * renderer set. handleCall and onMessage encode and decode channel replies as lists. onMethodCall
 * serves the app's method channel: it reads call arguments, uses the schedule store, recorder
 * state and system services, answers through CallResult, and hands some methods to new threads.
 * Each entry point casts target to the type it needs, so an instance only works through the entry
 * points that fit its target.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import com.designer1974.devoo_radio.MainActivity;
import com.designer1974.devoo_radio.ScheduledRecService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.Result;
import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Shared callback object; "kind" selects what each entry point does with "target".
public final class ChannelDispatcher implements ArgumentConsumer, EntryMatcher, MessageHandler, PositionMapper, RendererFactory, CallHandler, ReplyListener, ValueSupplier {
    /**
     * Selects the branch taken in accept, get and onMessage. The other entry points ignore it and
     * depend only on the runtime type of target.
     */
    public final int kind;
    /**
     * The object each branch casts and acts on. A kind paired with a target of another type fails
     * with ClassCastException at the first cast.
     */
    public final Object target;

    /**
     * Fixes kind to 6, so accept copies mediaData.value into a listener's lastValue. Of the
     * arguments, only mediaData is stored.
     */
    public ChannelDispatcher(EventOrigin origin, LoadInfo loadInfo, MediaData mediaData, IOException error, boolean canceled) {
        kind = 6;
        this.target = mediaData;
    }

    @Override
    public void accept(Object value) {
        // Every branch treats value as the receiver and target as the payload to give it. A kind
        // with no case here, such as 0 or 8, falls to the default and passes target as a list.
        switch(this.kind){
            case 3:
                ListenerState state = (ListenerState) value;
                SizeDelta delta = (SizeDelta)this.target;
                // Adds the deltas rather than replacing the coordinates, so repeated dispatches
                // accumulate: x at 10 with deltaX 5 becomes 15.
                state.x += delta.deltaX;
                state.y += delta.deltaY;
                return;
            case 4:
                StateSnapshot snapshot = (StateSnapshot)this.target;
                ((ListenerState)value).snapshot = snapshot;
                return;
            case 5:
                ((ListenerState)value).getClass();
                return;
            case 6:
                MediaData data = (MediaData)this.target;
                ListenerState state2 = (ListenerState)value;
                // Fails on a null listener before anything is written, so lastValue is never
                // half-updated.
                state2.getClass();
                state2.lastValue = data.value;
                return;
            case 10:
                MediaInfo info = (MediaInfo) this.target;
                PlayerListener listener1 = (PlayerListener) value;
                listener1.onMediaInfo(info);
                return;
            case 11:
                SoundAttributes attributes = (SoundAttributes) this.target;
                PlayerListener listener2 = (PlayerListener) value;
                listener2.onAttributes(attributes);
                return;
            case 12:
                TextBundle text = (TextBundle) this.target;
                PlayerListener listener3 = (PlayerListener) value;
                listener3.onTextUpdate(text);
                return;
            case 13:
                EventSource source = (EventSource) this.target;
                PlayerListener listener4 = (PlayerListener) value;
                // Reads mediaInfo through the source's owner when the dispatch runs, so the
                // listener gets the value held at that moment, not one captured at construction.
                listener4.onMediaInfo(source.owner.mediaInfo);
                return;
            case 14:
                PlaybackSettings settings = (PlaybackSettings) this.target;
                PlayerListener listener5 = (PlayerListener) value;
                listener5.onParameters(settings);
                return;
            default:
                // The default case expects target to be a List and value a PlayerListener.
                List list = (List) this.target;
                ((PlayerListener)value).onListUpdate(list);
        }
    }

    @Override
    public int matches(Object value) {
        // target is the format being tested and value is one candidate decoder entry.
        TrackFormat format = (TrackFormat) this.target;
        DecoderEntry entry = (DecoderEntry) value;
        String s = entry.type;
        // Parsed as (name matches sampleType or codecName) ? (supports ? 1 : 0) : 0. A result of 1
        // needs both a name match and supports(format, false); a matching name on an unsupported
        // format still gives 0.
        return (s.equals(format.sampleType)) || (s.equals(FormatNames.codecName(format))) ? entry.supports(format, false)?1:0 : 0;
    }

    @Override
    public void handleCall(Object message, MessageReply reply) {
        // The answer always goes out through reply: a one-element list holding null on success, or
        // a three-element error list.
        CallbackHost host = (CallbackHost) this.target;
        List response;
        // Reading the id sits outside the try. A message that is not a list, or whose first
        // element is not a Long, throws out of this method instead of producing an error reply.
        Object first = ((List) message).get(0);
        long id = (Long) first;
        try {
            // The registry comes from the host's bridge and must be a CallbackRegistry, or the
            // ClassCastException becomes an error reply below.
            CallbackRegistry registry = (CallbackRegistry) host.bridge.registry;
            RegistrationCallback callback = new RegistrationCallback(host);

            // Registers a fresh callback bound to host under the caller's id; the success reply
            // follows only if this returns normally.
            registry.register(id, callback);
            response = SingletonUtils.singleton(null);
        }
        catch(Throwable error) {
            // A ChannelError keeps its own code, message and details, in that order.
            if(error instanceof ChannelError) {
                ChannelError channelError = (ChannelError) error;
                response = SingletonUtils.asList(new Object[]{channelError.code, channelError.message, channelError.details});
            }
            else {
                // Any other failure becomes [simple class name, toString, cause plus stack trace].
                // For example, an IllegalStateException is sent with "IllegalStateException" as
                // its code.
                response = SingletonUtils.asList(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
            }
        }
        reply.reply(response);
    }

    @Override
    public long toClampedIndex(long timeUs) {
        // Turns microseconds into a sample index, multiplying before dividing so the fraction is
        // not lost early. 500000 µs at 44100 Hz gives 500000 × 44100 / 1000000 = 22050.
        // Ranges.clamp then receives 0 and sampleCount − 1 as limits; integer division truncates,
        // so 10 µs gives 0.
        return Ranges.clamp(timeUs * ((SampleTiming)target).sampleRate / 1000000L, 0L, ((SampleTiming)target).sampleCount - 1L);
    }

    @Override
    public MediaRenderer[] createRenderers(Handler handler, EventSource source1, EventSource source2, EventSource source3, EventSource source4) {
        PlayerHost host = (PlayerHost)this.target;
        // Builds the standard renderers from the host's context first; the extra renderer is only
        // appended after them.
        MediaRenderer[] renderers = new BaseRendererFactory(host.context).createRenderers(handler, source1, source2, source3, source4);
        // copyOf pads the new last slot with null, which the next line fills. ExtraRenderer
        // therefore always comes after every base renderer.
        MediaRenderer[] extended = Arrays.copyOf(renderers, renderers.length + 1);
        extended[renderers.length] = new ExtraRenderer(host);
        return extended;
    }

    @Override
    public Object get() {
        // Kind 8 returns target as a ValueHolder. Every other kind expects target to be another
        // ChannelDispatcher and returns it.
        switch(this.kind){
            case 8:
                return (ValueHolder)this.target;
            default:
                return (ChannelDispatcher)this.target;
        }
    }

    @Override
    public void onMethodCall(MethodInvocation call, CallResult result) {
        // target must be the activity; it supplies the context for preferences, system services,
        // intents and the files directory.
        MainActivity activity = (MainActivity) this.target;
        ScheduleStore store = ScheduleStore.INSTANCE;
        try {
            String method = call.method;
            // Each case label is the String hashCode of the method name that the case then
            // confirms with equals. A different name with the same hash breaks out and ends in
            // notImplemented.
            switch(method.hashCode()) {
                case -1992012396: {
                    if(!method.equals("duration")) {
                        break;
                    }
                    // path is required: a missing one throws NullPointerException at getClass()
                    // and becomes a REC error. result goes to the task, so this branch returns
                    // without answering.
                    Object path = call.argument("path");
                    path.getClass();
                    new Thread(new DispatchTask(0, (String) path, activity, result)).start();
                    return;
                }
                case -1672019603: {
                    if(!method.equals("installStatus")) {
                        break;
                    }
                    // A missing status reads as −100, and a missing or null msg as "".
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("devoo_update", Context.MODE_PRIVATE);
                    Integer status = sharedPreferences.getInt("status", -100);
                    String msg = sharedPreferences.getString("msg", "");
                    result.success(MapUtils.mapOf(new KeyValue[]{new KeyValue("status", status), new KeyValue("msg", msg != null ? msg : "")}));
                    return;
                }
                case -1431409774: {
                    if(!method.equals("streamStatus")) {
                        break;
                    }
                    // Reports the static fields of the recorder and the scheduled service as they
                    // stand; busy is derived, true while encodeThread is set.
                    Boolean running = StreamRecorder.recording;
                    boolean busy = StreamRecorder.encodeThread != null;
                    Long bytes = StreamRecorder.bytesWritten;
                    String error = StreamRecorder.errorMessage;
                    Long startedAt = StreamRecorder.startTime;
                    String url = StreamRecorder.streamUrl;
                    String schedId = ScheduledRecService.activeId;
                    String schedName = ScheduledRecService.activeName;
                    String schedFlag = ScheduledRecService.activeFlag;
                    Long schedEnd = ScheduledRecService.activeEndTime;
                    // Null fields are sent as null map values rather than left out of the map.
                    result.success(MapUtils.mapOf(new KeyValue[]{new KeyValue("running", running), new KeyValue("busy", busy), new KeyValue("bytes", bytes), new KeyValue("error", error), new KeyValue("startedAt", startedAt), new KeyValue("url", url), new KeyValue("schedId", schedId), new KeyValue("schedName", schedName), new KeyValue("schedFlag", schedFlag), new KeyValue("schedEnd", schedEnd)}));
                    return;
                }
                case -1263203643: {
                    if(!method.equals("openUrl")) {
                        break;
                    }
                    boolean opened;
                    try {
                        Object url = call.argument("url");
                        url.getClass();
                        Uri uri = Uri.parse((String) url);
                        // Any failure, including a null url or no app to handle it, yields false
                        // instead of an error.
                        activity.startActivity(new Intent("android.intent.action.VIEW", uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        opened = true;
                    }
                    catch(Exception unused_ex) {
                        opened = false;
                    }
                    result.success(opened);
                    return;
                }
                case -1194783838: {
                    if(!method.equals("streamStop")) {
                        break;
                    }
                    // This branch does not answer; result is handed to the task running on the new
                    // thread.
                    new Thread(new IndexedTask(9, activity, result)).start();
                    return;
                }
                case -832183781: {
                    if(!method.equals("schedRemove")) {
                        break;
                    }
                    Object idArgument = call.argument("id");
                    idArgument.getClass();
                    String id = (String) idArgument;
                    // Looks the entry up first, so a running recording can be stopped before its
                    // entry is removed.
                    JSONObject schedule = store.find(activity, id);
                    if(schedule != null && schedule.optBoolean("running")) {
                        try {
                            // A failure to start the service is ignored, and removal goes ahead
                            // either way.
                            activity.startService(new Intent(activity, ScheduledRecService.class).setAction("devoo.rec.STOP"));
                        }
                        catch(Exception unused_ex) {
                        }
                    }
                    // Removal and rescheduling run even when no entry has this id, and the reply
                    // is null in every case.
                    store.remove(activity, id);
                    store.reschedule(activity);
                    result.success(null);
                    return;
                }
                case -794273169: {
                    if(!method.equals("appInfo")) {
                        break;
                    }
                    Object uiMode = activity.getSystemService("uimode");
                    // getClass() on the service object throws NullPointerException if it is null,
                    // which ends as a REC error.
                    uiMode.getClass();
                    // A leanback feature also counts as a TV.
                    boolean tv = ((UiModeManager)uiMode).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION || activity.getPackageManager().hasSystemFeature("android.software.leanback");
                    // Starts as "", so a null id or a failed lookup leaves "" instead of aborting
                    // the call.
                    String androidId = "";
                    try {
                        String secureId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
                        if(secureId != null) {
                            androidId = secureId;
                        }
                    }
                    catch(Exception unused_ex) {
                    }
                    // model joins the manufacturer and model strings with one space between them.
                    KeyValue[] items = {new KeyValue("package", activity.getPackageName()), new KeyValue("tv", tv), new KeyValue("id", androidId), new KeyValue("model", Build.MANUFACTURER + " " + Build.MODEL)};
                    result.success(MapUtils.mapOf(items));
                    return;
                }
                case -697971094: {
                    if(!method.equals("schedAdd")) {
                        break;
                    }
                    Object arguments = call.arguments;
                    // The whole argument object is required and must be a Map; a missing one ends
                    // as a REC error.
                    arguments.getClass();
                    Map map = (Map) arguments;
                    JSONObject schedule = new JSONObject();
                    for(Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        // Keys go through String.valueOf, so a null key is stored under "null".
                        schedule.put(String.valueOf(entry.getKey()), entry.getValue());
                    }
                    // Written after the copy, so any running value from the caller is always
                    // replaced by false.
                    schedule.put("running", false);
                    // Stores the entry and sets its alarm, then reschedules from the stored set.
                    store.add(activity, schedule);
                    ScheduleStore.scheduleAlarm(activity, schedule);
                    store.reschedule(activity);
                    result.success(null);
                    return;
                }
                case -532442191: {
                    if(!method.equals("isHuawei")) {
                        break;
                    }
                    String manufacturer = Build.MANUFACTURER;
                    // A null manufacturer counts as false. Otherwise either of the two names
                    // matches, ignoring case.
                    result.success((manufacturer == null ? false : manufacturer.equalsIgnoreCase("HUAWEI"))
                            || (manufacturer == null ? false : manufacturer.equalsIgnoreCase("HONOR")));
                    return;
                }
                case -493983543: {
                    if(!method.equals("batteryOk")) {
                        break;
                    }
                    Object power = activity.getSystemService("power");
                    power.getClass();
                    // True when the app is exempt from battery optimisation for its own package.
                    result.success(((PowerManager)power).isIgnoringBatteryOptimizations(activity.getPackageName()));
                    return;
                }
                case -161934347: {
                    if(!method.equals("schedList")) {
                        break;
                    }
                    JSONArray schedules = store.list(activity);
                    int count = schedules.length();
                    for(int i = 0; i < count; i++) {
                        JSONObject entry = schedules.getJSONObject(i);
                        // Recomputes each entry's running flag from the service's active id before
                        // replying. The reply therefore shows which entry carries that id,
                        // whatever flag was stored.
                        entry.put("running", FileUtils.areEqual(entry.optString("id"), ScheduledRecService.activeId));
                    }
                    int total = schedules.length();
                    IntSpan indices;
                    if(total <= Integer.MIN_VALUE) {
                        indices = IntSpan.EMPTY;
                    }
                    else {
                        // Covers indices 0 through total − 1 in steps of 1; for 3 entries that is
                        // 0, 1, 2.
                        indices = new IntSpan(0, total - 1, 1);
                    }
                    ArrayList items = new ArrayList<>(CollectionHelpers.sizeOrDefault(indices));
                    Iterator iterator = indices.iterator();
                    // Steps through the index span, turning each schedule into a key/value map.
                    while(((IntSpanIterator) iterator).hasMore) {
                        IntSpanIterator cursor = (IntSpanIterator) iterator;
                        int index = cursor.nextValue;
                        // An index equal to finalValue is the last one, so hasMore is cleared and
                        // the loop stops after it. For 3 entries, index 2 ends the walk.
                        if(index == cursor.finalValue) {
                            if(!cursor.hasMore) {
                                throw new NoSuchElementException();
                            }
                            cursor.hasMore = false;
                        }
                        else {
                            // Otherwise advances the cursor by step before the current index is
                            // used.
                            cursor.nextValue = cursor.step + index;
                        }
                        JSONObject schedule = schedules.getJSONObject(index);
                        Iterator<String> keys = schedule.keys();
                        keys.getClass();
                        LazySequence keySequence = SequenceHelpers.asSequence(keys);
                        // LinkedHashMap keeps keys in the order the JSON key iterator gave them;
                        // values are copied as the raw JSON values.
                        Map map = new LinkedHashMap<>();
                        for(Iterator keyIterator = keySequence.iterator(); keyIterator.hasNext();) {
                            Object key = keyIterator.next();
                            map.put(key, schedule.get((String) key));
                        }
                        items.add(map);
                    }
                    // The reply is a list of maps, one per schedule, in stored order.
                    result.success(items);
                    return;
                }
                case -161715367: {
                    if(!method.equals("schedStop")) {
                        break;
                    }
                    try {
                        // Start failures are swallowed, and the reply is null whether or not a
                        // recording was active.
                        activity.startService(new Intent(activity, ScheduledRecService.class).setAction("devoo.rec.STOP"));
                    }
                    catch(Exception unused_ex) {
                    }
                    result.success(null);
                    return;
                }
                case 3240296: {
                    if(!method.equals("is64")) {
                        break;
                    }
                    String[] abis = Build.SUPPORTED_64_BIT_ABIS;
                    abis.getClass();
                    // True when the device lists at least one 64-bit ABI.
                    result.success(!(abis.length == 0));
                    return;
                }
                case 110510943: {
                    if(!method.equals("toM4a")) {
                        break;
                    }
                    // Uses the same task kind as toWav; only the second ConversionArgs argument
                    // differs, 0 here and 1 there.
                    ConversionArgs args = new ConversionArgs(call, 0);
                    new Thread(new DispatchTask(1, args, activity, result)).start();
                    return;
                }
                case 110521969: {
                    if(!method.equals("toWav")) {
                        break;
                    }
                    ConversionArgs args = new ConversionArgs(call, 1);
                    new Thread(new DispatchTask(1, args, activity, result)).start();
                    return;
                }
                case 548629195: {
                    if(!method.equals("schedExactSettings")) {
                        break;
                    }
                    // The exact-alarm request screen is opened only from API 31 (S) upward. Older
                    // devices get no screen but still a null reply.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        try {
                            activity.startActivity(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + activity.getPackageName())));
                        }
                        catch(Exception unused_ex) {
                        }
                    }
                    result.success(null);
                    return;
                }
                case 900412033: {
                    if(!method.equals("installApk")) {
                        break;
                    }
                    // installApk and recover both run InstallTask on a new thread and leave the
                    // reply to it. They pass activity and call in opposite orders, which picks
                    // different constructors.
                    new Thread(new InstallTask(activity, call, result)).start();
                    return;
                }
                case 1082600804: {
                    if(!method.equals("recover")) {
                        break;
                    }
                    new Thread(new InstallTask(call, activity, result)).start();
                    return;
                }
                case 1508018409: {
                    if(!method.equals("openAutostart")) {
                        break;
                    }
                    // Three component names are tried in list order; the first two share one
                    // package.
                    Iterator iterator = SingletonUtils.asList(new ComponentName[]{new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"), new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"), new ComponentName("com.hihonor.systemmanager", "com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity")}).iterator();
                    boolean opened;
                    // Tries each vendor screen until one opens.
                    while(true) {
                        if(!iterator.hasNext()) {
                            opened = false;
                            break;
                        }
                        ComponentName componentName = (ComponentName) iterator.next();
                        try {
                            // The first start that does not throw wins; any exception moves on to
                            // the next component.
                            activity.startActivity(new Intent().setComponent(componentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            opened = true;
                        }
                        catch(Exception unused_ex) {
                            continue;
                        }
                        break;
                    }
                    // Falls back to the app's details settings page, but the reply stays false
                    // even when that page opens.
                    if(!opened) {
                        try {
                            activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName())));
                        }
                        catch(Exception unused_ex) {
                        }
                    }
                    result.success(opened);
                    return;
                }
                case 1616393410: {
                    if(!method.equals("streamStart")) {
                        break;
                    }
                    // Every argument is required: any missing one throws NullPointerException at
                    // getClass() and becomes a REC error before the recorder starts.
                    StreamRecorder recorder = StreamRecorder.INSTANCE;
                    Object url = call.argument("url");
                    url.getClass();
                    Object dir = call.argument("dir");
                    dir.getClass();
                    Object name = call.argument("name");
                    name.getClass();
                    Object dst = call.argument("dst");
                    dst.getClass();
                    Object bitrate = call.argument("bitrate");
                    bitrate.getClass();
                    // Numeric arguments may arrive as any Number subtype; intValue() converts
                    // Integer and Long alike.
                    int bitrateValue = ((Number)bitrate).intValue();
                    Object outCh = call.argument("outCh");
                    outCh.getClass();
                    int channels = ((Number)outCh).intValue();
                    Object he = call.argument("he");
                    he.getClass();
                    // he must be a Boolean, and this path always passes Long.MAX_VALUE as the last
                    // argument. The null reply follows as soon as start returns.
                    recorder.start((String) url, (String) dir, (String) name, (String) dst, bitrateValue, channels, (Boolean) he, Long.MAX_VALUE);
                    result.success(null);
                    return;
                }
                case 1851972228: {
                    if(!method.equals("schedExactOk")) {
                        break;
                    }
                    boolean exactOk;
                    // Below API 31, no exact-alarm check is made and the answer is true.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        exactOk = true;
                    }
                    else {
                        Object alarm = activity.getSystemService("alarm");
                        alarm.getClass();
                        exactOk = ((AlarmManager)alarm).canScheduleExactAlarms();
                    }
                    result.success(exactOk);
                    return;
                }
                case 1866366252: {
                    if(!method.equals("batteryAsk")) {
                        break;
                    }
                    try {
                        // Tries the per-app exemption request first, then the general optimisation
                        // settings. If both fail, the call still replies null.
                        activity.startActivity(new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse("package:" + activity.getPackageName())));
                    }
                    catch(Exception unused_ex) {
                        try {
                            activity.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                        }
                        catch(Exception unused_ex2) {
                        }
                    }
                    result.success(null);
                    return;
                }
                case 1987382961: {
                    if(!method.equals("lastCrash")) {
                        break;
                    }
                    File filesDir = activity.getFilesDir();
                    File crashFile = new File(filesDir, "crash.txt");
                    // Null is returned when no crash file exists.
                    String crash = crashFile.exists() ? FileUtils.readText(crashFile) : null;
                    // Deleted after reading, so each crash text is returned once. If reading
                    // throws, the catch answers REC and the file stays for the next call.
                    crashFile.delete();
                    result.success(crash);
                    return;
                }
                case 2144029005: {
                    if(!method.equals("installedAt")) {
                        break;
                    }
                    long lastUpdateTime;
                    try {
                        // lastUpdateTime is in milliseconds since the epoch; any lookup failure
                        // reports 0.
                        lastUpdateTime = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).lastUpdateTime;
                    }
                    catch(Exception unused_ex) {
                        lastUpdateTime = 0L;
                    }
                    result.success(lastUpdateTime);
                    return;
                }
                default:
                    break;
            }
            // Reached by an unknown name, or by a hash match whose equals check failed.
            result.notImplemented();
        }
        catch(Exception exception) {
            // Any exception in a branch ends as error code REC, including the NullPointerException
            // from a missing argument. A null exception message becomes "Errore".
            String message = exception.getMessage();
            if(message == null) {
                message = "Errore";
            }
            result.error("REC", message, null);
        }
    }

    @Override
    public void onMessage(Object reply) {
        // Stays false unless a JSON reply carries a true handled field.
        boolean handled = false;
        switch(this.kind){
            // Decodes a channel reply. A list of more than one element carries code, message and
            // details and becomes a Failure; a shorter list means success. Anything else,
            // including null, means the channel could not be reached.
            case 0: {
                ResultCallback callback = (ResultCallback)this.target;
                if(reply instanceof List) {
                    List list = (List) reply;
                    if(list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        Object message = list.get(1);
                        message.getClass();
                        // code and message must be present, while details is cast without a null
                        // check.
                        String details = (String) list.get(2);
                        ChannelError error = new ChannelError((String) code, (String) message, details);
                        callback.onResult(new Result.Failure(error));
                    }
                    else {
                        // Success carries Unit as its result value.
                        callback.onResult(Unit.INSTANCE);
                    }
                }
                else {
                    ChannelError error = new ChannelError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
                            "");
                    callback.onResult(new Result.Failure(error));
                }
                return;
            }
            case 18: {
                // target is another dispatcher, and that dispatcher's own target is the key
                // response handler.
                ChannelDispatcher dispatcher = (ChannelDispatcher)this.target;
                if(reply != null) {
                    try {
                        // A reply whose handled field is missing or not a boolean throws
                        // JSONException; the error is logged and false is reported.
                        handled = ((JSONObject)reply).getBoolean("handled");
                    }
                    catch(JSONException jsonException) {
                        Log.e("KeyEventChannel", "Unable to unpack JSON message: " + jsonException);
                    }
                }
                ((KeyResponseHandler)dispatcher.target).onResponse(handled);
                return;
            }
            // Same decoding as kind 0, but reporting to an instance callback. Cases 22 to 26, 28
            // and the default differ only in the channel named in the failure.
            case 21: {
                InstanceCallback callback = (InstanceCallback)this.target;
                if(reply instanceof List) {
                    List list = (List) reply;
                    if(list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        Object message = list.get(1);
                        message.getClass();
                        String details = (String) list.get(2);
                        ChannelError error = new ChannelError((String) code, (String) message, details);
                        callback.onResult(new Result.Failure(error));
                    }
                    else {
                        callback.onResult(Unit.INSTANCE);
                    }
                }
                else {
                    ChannelError error = new ChannelError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'.",
                            "");
                    callback.onResult(new Result.Failure(error));
                }
                return;
            }
            case 22: {
                InstanceCallback callback = (InstanceCallback)this.target;
                if(reply instanceof List) {
                    List list = (List) reply;
                    if(list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        Object message = list.get(1);
                        message.getClass();
                        String details = (String) list.get(2);
                        ChannelError error = new ChannelError((String) code, (String) message, details);
                        callback.onResult(new Result.Failure(error));
                    }
                    else {
                        callback.onResult(Unit.INSTANCE);
                    }
                }
                else {
                    ChannelError error = new ChannelError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.Certificate.pigeon_newInstance'.",
                            "");
                    callback.onResult(new Result.Failure(error));
                }
                return;
            }
            case 23: {
                InstanceCallback callback = (InstanceCallback)this.target;
                if(reply instanceof List) {
                    List list = (List) reply;
                    if(list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        Object message = list.get(1);
                        message.getClass();
                        String details = (String) list.get(2);
                        ChannelError error = new ChannelError((String) code, (String) message, details);
                        callback.onResult(new Result.Failure(error));
                    }
                    else {
                        callback.onResult(Unit.INSTANCE);
                    }
                }
                else {
                    ChannelError error = new ChannelError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance'.",
                            "");
                    callback.onResult(new Result.Failure(error));
                }
                return;
            }
            case 24: {
                InstanceCallback callback = (InstanceCallback)this.target;
                if(reply instanceof List) {
                    List list = (List) reply;
                    if(list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        Object message = list.get(1);
                        message.getClass();
                        String details = (String) list.get(2);
                        ChannelError error = new ChannelError((String) code, (String) message, details);
                        callback.onResult(new Result.Failure(error));
                    }
                    else {
                        callback.onResult(Unit.INSTANCE);
                    }
                }
                else {
                    ChannelError error = new ChannelError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance'.",
                            "");
                    callback.onResult(new Result.Failure(error));
                }
                return;
            }
            case 25: {
                InstanceCallback callback = (InstanceCallback)this.target;
                if(reply instanceof List) {
                    List list = (List) reply;
                    if(list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        Object message = list.get(1);
                        message.getClass();
                        String details = (String) list.get(2);
                        ChannelError error = new ChannelError((String) code, (String) message, details);
                        callback.onResult(new Result.Failure(error));
                    }
                    else {
                        callback.onResult(Unit.INSTANCE);
                    }
                }
                else {
                    ChannelError error = new ChannelError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance'.",
                            "");
                    callback.onResult(new Result.Failure(error));
                }
                return;
            }
            case 26: {
                InstanceCallback callback = (InstanceCallback)this.target;
                if(reply instanceof List) {
                    List list = (List) reply;
                    if(list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        Object message = list.get(1);
                        message.getClass();
                        String details = (String) list.get(2);
                        ChannelError error = new ChannelError((String) code, (String) message, details);
                        callback.onResult(new Result.Failure(error));
                    }
                    else {
                        callback.onResult(Unit.INSTANCE);
                    }
                }
                else {
                    ChannelError error = new ChannelError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance'.",
                            "");
                    callback.onResult(new Result.Failure(error));
                }
                return;
            }
            case 28: {
                InstanceCallback callback = (InstanceCallback)this.target;
                if(reply instanceof List) {
                    List list = (List) reply;
                    if(list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        Object message = list.get(1);
                        message.getClass();
                        String details = (String) list.get(2);
                        ChannelError error = new ChannelError((String) code, (String) message, details);
                        callback.onResult(new Result.Failure(error));
                    }
                    else {
                        callback.onResult(Unit.INSTANCE);
                    }
                }
                else {
                    ChannelError error = new ChannelError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FileChooserParams.pigeon_newInstance'.",
                            "");
                    callback.onResult(new Result.Failure(error));
                }
                return;
            }
            // Every kind without its own case decodes here and names the asset-manager channel on
            // failure.
            default: {
                InstanceCallback callback = (InstanceCallback)this.target;
                if(reply instanceof List) {
                    List list = (List) reply;
                    if(list.size() > 1) {
                        Object code = list.get(0);
                        code.getClass();
                        Object message = list.get(1);
                        message.getClass();
                        String details = (String) list.get(2);
                        ChannelError error = new ChannelError((String) code, (String) message, details);
                        callback.onResult(new Result.Failure(error));
                    }
                    else {
                        callback.onResult(Unit.INSTANCE);
                    }
                }
                else {
                    ChannelError error = new ChannelError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.pigeon_newInstance'.",
                            "");
                    callback.onResult(new Result.Failure(error));
                }
                return;
            }
        }
    }

    /**
     * Stores kind and target as given; together they decide which entry points work.
     */
    public ChannelDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * origin is not stored; kind and target are kept as given.
     */
    public ChannelDispatcher(EventOrigin origin, Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind to 5, so accept only null-checks the listener. origin and time are not stored.
     */
    public ChannelDispatcher(EventOrigin origin, Object target, long time) {
        kind = 5;
        this.target = target;
    }
}
