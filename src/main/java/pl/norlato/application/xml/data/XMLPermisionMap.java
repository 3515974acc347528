/*
 * Flattens a list of key/value permission pairs into one string and rebuilds the list from it.
 * setRole copies every permission of an IRole into the list and returns toXML. toXML joins each
 * pair as key;value| and passes the bytes to Base64.byteArrayToBase64N, and fromXML goes the other
 * way, appending what it reads to the same list. Neither direction clears the list, so reusing one
 * instance accumulates pairs, duplicates included.
 */
package pl.norlato.application.xml.data;

import com.cylera.common.net.Base64;
import com.cylera.common.string.StringUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import melrovel.pl.norlato.data.base.IRole;

public class XMLPermisionMap implements Serializable {
    List<PermisionData> permisionDataList = new LinkedList<PermisionData>();

    /**
     * Ends each pair. The "|" character is regex alternation, which is why fromXML prefixes it
     * with "\\" before calling split.
     */
    String separator1 = "|";

    String separator2 = ";";

    public String setRole(IRole role) {
        for (Iterator it = role.permisionKeysIterator(); it.hasNext();) {
            String key = (String) it.next();
            String value = role.getPermision(key);
            addPermision(key, value);
        }
        return toXML();
    }

    public void addPermision(String key, String value) {
        permisionDataList.add(new PermisionData(key, value));
    }

    public int getPermisionCount() {
        return permisionDataList.size();
    }

    public PermisionData getPermisionData(int index) {
        return permisionDataList.get(index);
    }

    public String toXML() {
        StringBuffer buf = new StringBuffer();
        // Pairs are written in list order. For example, read=1 and edit=0 give "read;1|edit;0|"
        // before encoding, and a null value is written as the text "null".
        for (int i = 0; i < getPermisionCount(); i++) {
            PermisionData permisionData = getPermisionData(i);
            buf.append(permisionData.getKey());
            buf.append(separator2);
            buf.append(permisionData.getValue());
            buf.append(separator1);
        }
        return Base64.byteArrayToBase64N(buf.toString().getBytes());

    }

    public void fromXML(String xml) {
        // new String here and getBytes in toXML both use the platform default charset, so the
        // writer and the reader must share it.
        String t = new String(Base64.base64NToByteArray(xml));
        String[] temp = t.split("\\" + separator1);
        for (int i = 0; i < temp.length; i++) {
            if (!StringUtil.isEmpty(temp[i])) {
                // A pair with an empty value, such as "k;", splits to one element and is dropped
                // by the length check. A value containing ";" keeps only its part before that ";".
                String[] temp2 = temp[i].split(separator2);
                if (temp2.length >= 2) {
                    addPermision(temp2[0], temp2[1]);
                }
            }

        }
    }

    public class PermisionData implements Serializable {
        String key;
        String value;

        public PermisionData(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
