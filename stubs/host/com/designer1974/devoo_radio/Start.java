/*
 * The program's start under Robolectric (the host: Flutter's Dart side and the phone are not
 * rebuilt here). It starts MainActivity on a plain phone (Phone) and plays the Dart side: each line
 * of the calls file named by -Dcalls is a method and its arguments as JSON, sent on the app's
 * channel, and each reply is printed. Other lines: "wait N" lets N seconds pass, "alarms" fires
 * the alarms that are due, "installer ok|fail|wait" sets how install sessions end, and
 * "serve PORT DIR" serves DIR on this machine (RadioServer). ${now+N} in a line is the time in
 * epoch ms N ms from now.
 * Run: mvn -q test -Dtest=Start -Dcalls=FILE (see README); it is not part of the test run.
 */
package com.designer1974.devoo_radio;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.CallResult;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceExtractor.class, DeviceRetriever.class, DeviceInstallSession.class})
public class Start {
    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            Matcher now = Pattern.compile("\\$\\{now\\+(\\d+)}").matcher(line);
            line = now.replaceAll(m -> String.valueOf(System.currentTimeMillis() + Long.parseLong(m.group(1))));
            String[] parts = line.split("\\s+", 2);
            String argument = parts.length > 1 ? parts[1] : null;
            System.out.println("> " + line);
            if (parts[0].equals("wait")) {
                phone.run((long) (Double.parseDouble(argument) * 1000));
            } else if (parts[0].equals("serve")) {
                String[] serve = argument.split("\\s+", 2);
                new RadioServer(Integer.parseInt(serve[0]), Paths.get(serve[1]).toAbsolutePath());
            } else if (parts[0].equals("alarms")) {
                phone.fireDueAlarms();
            } else if (parts[0].equals("installer")) {
                phone.installSucceeds = argument.equals("wait") ? null : argument.equals("ok");
            } else {
                Object arguments = argument == null ? null : toJava(new JSONTokener(argument).nextValue());
                System.out.println(call(phone, activity, parts[0], arguments));
            }
        }
    }

    /** Sends one call and lets the phone run until its reply arrives. */
    public static String call(Phone phone, MainActivity activity, String method, Object arguments) {
        String[] reply = new String[1];
        activity.getFlutterEngine().getDartExecutor().dartInvoke(MainActivity.CHANNEL, method, arguments, new CallResult() {
            @Override
            public void success(Object value) {
                reply[0] = "= " + JSONObject.wrap(value);
            }

            @Override
            public void error(String code, String message, Object details) {
                reply[0] = "! " + code + " " + message;
            }

            @Override
            public void notImplemented() {
                reply[0] = "? not implemented";
            }
        });
        long end = System.currentTimeMillis() + 120_000;
        while (reply[0] == null && System.currentTimeMillis() < end) {
            phone.run(10);
        }
        return reply[0] != null ? reply[0] : "! TIMEOUT no reply";
    }

    static Object toJava(Object json) {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) json).opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).opt(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
