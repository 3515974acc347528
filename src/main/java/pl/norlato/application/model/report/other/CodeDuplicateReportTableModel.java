/*
 * Lists entities whose code or second code matches a value already seen on another entity, sorted
 * by code.
 */
package pl.norlato.application.model.report.other;

import com.cylera.swing.util.StringUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import melrovel.pl.norlato.data.base.IAbstractEntityCM;

import pl.norlato.application.base.AppMain;

public class CodeDuplicateReportTableModel extends BaseDuplicateReportTableModel {

    public CodeDuplicateReportTableModel(AppMain appMain) {
        super(appMain);
    }

    /**
     * Codes and second codes share one map, so a code that equals another entity's second code
     * also counts. If A has code X1 and B has second code X1, both are listed. A third entity with
     * X1 adds itself and the first holder A, because the map keeps only the first entity for each
     * value, and the HashSet stores each entity once.
     */
    public synchronized void init(Collection abstractEntityCMCollection, String reportTitle) throws Exception {
        Map<String,IAbstractEntityCM> codeMap = new HashMap<String, IAbstractEntityCM>();
        Set<IAbstractEntityCM> codeMapAccepted = new HashSet<IAbstractEntityCM>();

        Iterator i = abstractEntityCMCollection.iterator();
        while (i.hasNext()) {
            IAbstractEntityCM abstractEntityCM = (IAbstractEntityCM)i.next();
            // Values that StringUtil.isEmpty rejects are never compared.
            if (!StringUtil.isEmpty(abstractEntityCM.getCode())) {
                if (codeMap.containsKey(abstractEntityCM.getCode())) {
                    codeMapAccepted.add(abstractEntityCM);
                    codeMapAccepted.add(codeMap.get(abstractEntityCM.getCode()));
                } else {
                    codeMap.put(abstractEntityCM.getCode(), abstractEntityCM);
                }
            }
            if (!StringUtil.isEmpty(abstractEntityCM.getSecondCode())) {
                if (codeMap.containsKey(abstractEntityCM.getSecondCode())) {
                    codeMapAccepted.add(abstractEntityCM);
                    codeMapAccepted.add(codeMap.get(abstractEntityCM.getSecondCode()));
                } else {
                    codeMap.put(abstractEntityCM.getSecondCode(), abstractEntityCM);
                }
            }
        }
        abstractEntityCMList.addAll(codeMapAccepted);
        // An entity with a null code compares equal to any other entity, so String.compareTo
        // orders only pairs in which both entities have a code.
        Collections.sort(abstractEntityCMList, new Comparator<IAbstractEntityCM>() {
            public int compare(IAbstractEntityCM o1, IAbstractEntityCM o2) {
                if (o1.getCode() != null && o2.getCode() != null) {
                    return o1.getCode().compareTo(o2.getCode());
                }
                return 0;
            }
        });
        fireTableDataChanged();
    }


}
