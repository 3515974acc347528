package melrovel.pl.norlato.data.school;

import melrovel.pl.norlato.data.document.ICustomerPositionDocument;

/**
* Dokument szkoły
*/
public interface IBaseSchoolDocument extends ICustomerPositionDocument{
}
