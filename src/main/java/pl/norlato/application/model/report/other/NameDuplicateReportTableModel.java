/*
 * Lists entities whose name matches another entity's name, leaving out root groups, and sorts the
 * result by name.
 */
package pl.norlato.application.model.report.other;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import melrovel.pl.norlato.data.base.IAbstractEntityCM;
import melrovel.pl.norlato.data.base.IChildableGroup;

import pl.norlato.application.base.AppMain;

public class NameDuplicateReportTableModel extends BaseDuplicateReportTableModel {

    public NameDuplicateReportTableModel(AppMain appMain) {
        super(appMain);
    }


    /**
     * The first entity seen with a given name is kept in nameMap. Each later entity with that name
     * adds itself and the first holder to the set, so three entities named A produce three rows,
     * each listed once.
     */
    public synchronized void init(Collection abstractEntityCMCollection, String reportTitle) throws Exception {
        Map<String, IAbstractEntityCM> nameMap = new HashMap<String, IAbstractEntityCM>();
        Set<IAbstractEntityCM> nameMapAccepted = new HashSet<IAbstractEntityCM>();

        Iterator i = abstractEntityCMCollection.iterator();
        while (i.hasNext()) {
            IAbstractEntityCM abstractEntityCM = (IAbstractEntityCM) i.next();
            // Root groups are dropped before any name check, so they neither appear in the list
            // nor cause a match.
            if (abstractEntityCM instanceof IChildableGroup) {
                IChildableGroup group = (IChildableGroup)abstractEntityCM;
                if (group.isRoot()) {
                    continue;
                }
            }

            // Only null names are skipped; an empty name is compared like any other name.
            if (abstractEntityCM.getName() != null) {
                if (nameMap.containsKey(abstractEntityCM.getName())) {
                    nameMapAccepted.add(abstractEntityCM);
                    nameMapAccepted.add(nameMap.get(abstractEntityCM.getName()));
                } else {
                    nameMap.put(abstractEntityCM.getName(), abstractEntityCM);
                }
            }
        }
        abstractEntityCMList.addAll(nameMapAccepted);
        Collections.sort(abstractEntityCMList, new Comparator<IAbstractEntityCM>() {
            public int compare(IAbstractEntityCM o1, IAbstractEntityCM o2) {
                // Every listed entity passed the null-name check, so getName is non-null here. The
                // ordering is case-sensitive String.compareTo.
                return o1.getName().compareTo(o2.getName());
            }
        });
        fireTableDataChanged();
    }
}
