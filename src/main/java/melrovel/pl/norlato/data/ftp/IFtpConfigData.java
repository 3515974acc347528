/*
 * Contract for FTP connection settings that can be copied, updated from another instance and
 * checked for validity; the port is an Integer, so it may be null.
 */
package melrovel.pl.norlato.data.ftp;

public interface IFtpConfigData {
   public IFtpConfigData createCopy();

   public void update( IFtpConfigData ftpConfigData );

   public boolean isValid();

   public String getFtpServer();

   public void setFtpServer( String value );

   public Integer getFtpPort();

   public void setFtpPort( Integer value );

   public String getUser();

   public void setUser( String value );

   public String getPassword();

   public void setPassword( String value );

   public String getWorkingDirectory();

   public void setWorkingDirectory( String value );
}
