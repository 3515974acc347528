/*
 * Combines the audit, naming, code, active, description, removal, parameter, flag, attribute and
 * document-blocking contracts into one entity type.
 */
package melrovel.pl.norlato.data.base;

public interface IAbstractEntityCM extends IEntityCM,INameable,ICodeable,IExtendedCodeable,IActiveable,IDescriptable,IRemovable,IParameterable,IFlagable,IAttributable,IDisableForDocument
{    
}
