/*
 * Flags duplicate names and codes among the entities of a group tree so they can be marked. Each
 * pass walks every group and node through actionOnGroupsAndNodes and keeps the first entity seen
 * for each value in a HashMap. When a later entity repeats a value, both that entity and the kept
 * first one are flagged. Flags live in a WarningCodeNameTransientObject in the entity's transient
 * object slot, and the set helpers reuse an existing one.
 */
package pl.norlato.application.gui.renderers.warning;

import com.cylera.swing.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.base.ICodeable;
import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.base.IEntityAction;
import melrovel.pl.norlato.data.base.IExtendedCodeable;
import melrovel.pl.norlato.data.base.INameable;

public class WarningRendererUtil {

    /**
     * The name pass runs first, then the code pass; both write into the same transient object per
     * entity.
     */
    public static void decorateWarningNameAndCode(IChildableGroup group) throws Exception {
        decorateWarningName(group);
        decorateWarningCode(group);
    }

    // Marks every non-root entity whose name is shared with another entity.
    public static void decorateWarningName(IChildableGroup group) throws Exception {
        // The map is created per call, so only duplicates within this one walk are found.
        final Map<String, INameable> nameMap = new HashMap<String, INameable>();
        group.actionOnGroupsAndNodes(new IEntityAction() {

            public void actionOnEntity(IEntity entity) throws Exception {
                // Entities that are not INameable, and the root group, are never recorded or
                // flagged.
                if (entity instanceof INameable) {
                    if (entity instanceof IChildableGroup) {
                        IChildableGroup group = (IChildableGroup) entity;
                        if (group.isRoot()) {
                            return;
                        }
                    }
                    INameable nameable = (INameable) entity;
                    // Null names are skipped, but an empty name still counts. Example: names A, B,
                    // A flag the first and third entities; a fourth A flags itself and the first
                    // again.
                    if (nameable.getName() != null) {
                        if (nameMap.containsKey(nameable.getName())) {
                            setNameWarning((IEntity) nameable);
                            setNameWarning((IEntity) nameMap.get(nameable.getName()));
                        } else {
                            nameMap.put(nameable.getName(), nameable);
                        }
                    }
                }
            }
        }
        );
    }

    // Marks non-root entities whose code or second code collides with any other code or second code.
    public static void decorateWarningCode(IChildableGroup group) throws Exception {
        // codeMap keeps the first entity per code and secondCodeMap the first per second code;
        // both grow during the walk, so each entity is compared only with those visited before it.
        final Map<String, ICodeable> codeMap = new HashMap<String, ICodeable>();
        final Map<String, ICodeable> secondCodeMap = new HashMap<String, ICodeable>();
        group.actionOnGroupsAndNodes(new IEntityAction() {

            public void actionOnEntity(IEntity entity) throws Exception {
                if (entity instanceof ICodeable) {
                    if (entity instanceof IChildableGroup) {
                        IChildableGroup group = (IChildableGroup) entity;
                        if (group.isRoot()) {
                            return;
                        }
                    }
                    ICodeable codeable = (ICodeable) entity;
                    String code = codeable.getCode();
                    // Codes that StringUtil.isEmpty reports as empty are neither compared nor
                    // stored.
                    if (!StringUtil.isEmpty(code)) {
                        if (codeMap.containsKey(code)) {
                            setCodeWarning(entity);
                            setCodeWarning((IEntity) codeMap.get(code));
                        } else {
                            codeMap.put(code, codeable);
                        }
                        // If the code matches an earlier second code, this entity gets a code flag
                        // and the first holder of that second code gets a second-code flag.
                        if (secondCodeMap.containsKey(code)) {
                            setCodeWarning(entity);
                            setSecondCodeWarning((IEntity) secondCodeMap.get(code));
                        }
                    }
                    // The second code is checked after the entity's own code has been stored.
                    // Example: A has code 10, and later B has second code 10; B gets a second-code
                    // flag and A a code flag.
                    if (codeable instanceof IExtendedCodeable) {
                        IExtendedCodeable extendedCodeable = (IExtendedCodeable) codeable;
                        String secondCode = extendedCodeable.getSecondCode();
                        if (!StringUtil.isEmpty(secondCode)) {
                            if (codeMap.containsKey(secondCode)) {
                                setSecondCodeWarning(entity);
                                setCodeWarning((IEntity) codeMap.get(secondCode));
                            }
                            if (secondCodeMap.containsKey(secondCode)) {
                                setSecondCodeWarning(entity);
                                setSecondCodeWarning((IEntity) secondCodeMap.get(secondCode));
                            } else {
                                secondCodeMap.put(secondCode, extendedCodeable);
                            }
                        }
                    }
                }
            }
        }
        );
    }

    /**
     * If the slot is empty or holds another type, it is replaced by a new object with only the
     * name flag set; otherwise the existing flags stay and the name flag is added.
     */
    protected static void setNameWarning(IEntity entity) {
        if (entity.getTransientObject() == null || !(entity.getTransientObject() instanceof WarningCodeNameTransientObject)) {
            entity.setTransientObject(new WarningCodeNameTransientObject(false, false, true));
        } else {
            ((WarningCodeNameTransientObject) entity.getTransientObject()).setNameWarning(true);
        }
    }

    /**
     * Same replace-or-update rule as setNameWarning, for the code flag.
     */
    protected static void setCodeWarning(IEntity entity) {
        if (entity.getTransientObject() == null || !(entity.getTransientObject() instanceof WarningCodeNameTransientObject)) {
            entity.setTransientObject(new WarningCodeNameTransientObject(true, false, false));
        } else {
            ((WarningCodeNameTransientObject) entity.getTransientObject()).setCodeWarning(true);
        }
    }

    /**
     * Same rule again, for the second-code flag. No helper here resets a flag to false.
     */
    protected static void setSecondCodeWarning(IEntity entity) {
        if (entity.getTransientObject() == null || !(entity.getTransientObject() instanceof WarningCodeNameTransientObject)) {
            entity.setTransientObject(new WarningCodeNameTransientObject(false, true, false));
        } else {
            ((WarningCodeNameTransientObject) entity.getTransientObject()).setSecondCodeWarning(true);
        }
    }
}
