/*
 * Builds an in-memory index from postal codes to the address records that share them, loaded once
 * into a lazily created shared instance. The constructor reads ten resources, "postCode/0.dat"
 * through "postCode/9.dat", line by line. PostCodeAddressData.createFromLine parses each line, and
 * the record is grouped under the code it reports, so one code can map to several records.
 */
package pl.norlato.application.address;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pl.norlato.application.address.postCode.model.IPostCodeAddressData;
import pl.norlato.application.address.postCode.model.PostCodeAddressData;

import resources.AppRes;

public class PostCodeManager {

    public static String RESOURCE_LOCATION = "postCode";

    private static PostCodeManager sharedInstance;
    public static PostCodeManager sharedInstance()
        throws Exception {
        if (sharedInstance == null) {
            sharedInstance = new PostCodeManager();
        }
        return sharedInstance;
    }

    /**
     * Keyed by the string from getCode. Each list holds its records in the order they were read,
     * from file 0 up to file 9.
     */
    Map < String, PostCodeAddressDataList > postCodeMap =
        new HashMap < String, PostCodeAddressDataList >();

    protected PostCodeManager()
        throws Exception {
        // All ten files must be present. For a missing one, getResourceAsStream returns null and
        // the InputStreamReader constructor throws NullPointerException. Construction then aborts,
        // sharedInstance stays null, and the next call tries again.
        load(0);
        load(1);
        load(2);
        load(3);
        load(4);
        load(5);
        load(6);
        load(7);
        load(8);
        load(9);
    }

    protected void load(int index)
        throws Exception {
        BufferedReader bufferedReader = null;
        try {
            // The path is relative to the AppRes class, for example "postCode/3.dat"; the files
            // are UTF-8.
            bufferedReader =
                    new BufferedReader(new InputStreamReader(AppRes.class
                                                                     .getResourceAsStream(RESOURCE_LOCATION +
                                                                                          "/" +
                                                                                          index +
                                                                                          ".dat"), "UTF-8"));
            String line;
            while ( (line = bufferedReader.readLine()) != null) {
                appendLine(index, line);
            }
        } finally {
            // The reader is null when opening failed. A close failure is only printed, so it
            // cannot replace an exception already thrown by the read loop.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void appendLine(int index, String line) {
        IPostCodeAddressData postCodeAddressData =
            PostCodeAddressData.createFromLine(line);
        insertToMap(postCodeAddressData);
    }

    protected void insertToMap(IPostCodeAddressData postCodeAddressData) {
        String code = postCodeAddressData.getCode();
        PostCodeAddressDataList postCodeAddressDataList =
            findPostCodeAddressData(code);
        // The first record for a code creates its list, and later ones append to it. For example,
        // two lines reporting "49-305" give one list of two records.
        if (postCodeAddressDataList != null) {
            postCodeAddressDataList.add(postCodeAddressData);
        }
        else {
            postCodeAddressDataList = new PostCodeAddressDataList();
            postCodeAddressDataList.add(postCodeAddressData);
            postCodeMap.put(code, postCodeAddressDataList);
        }
    }

    /**
     * Returns null, not an empty list, for an unknown code, so callers must check, as main does.
     */
    public PostCodeAddressDataList findPostCodeAddressData(String code) {
        return postCodeMap.get(code);
    }

    /**
     * Named list type used as the value type of the code map.
     */
    public static class PostCodeAddressDataList extends
                                                ArrayList < IPostCodeAddressData > {
    }

    /**
     * Demo that loads all files and prints each record stored under one code, printing nothing
     * when that code is absent.
     */
    public static void main(String[] args)
        throws Exception {
        PostCodeManager postCodeManager = PostCodeManager.sharedInstance();
        PostCodeAddressDataList postCodeAddressDataList =
            postCodeManager.findPostCodeAddressData("49-305");
        if (postCodeAddressDataList != null) {
            Iterator < IPostCodeAddressData > iterator = postCodeAddressDataList
                       .iterator();
            while (iterator.hasNext()) {
                IPostCodeAddressData postCodeAddressData = iterator.next();
                System.out.println(postCodeAddressData);
            }
        }
    }

}
