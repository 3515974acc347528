/*
 * Console helpers for device steps: output, input, error counting and timing. FunctionStart and
 * FunctionEnd time one step with a single shared start time, so steps must pair up without
 * nesting. ProcessStart and ProcessEnd count loops and keep a running average of loop time that
 * PrintStat reports.
 */
package pl.norlato.application.gui.crd;

import gx.gxSystem;

public class Lib {
    private int _loop_count;
    private int _err_count;
    private long _process_avg;
    private long _start_;
    private long _stop_;
    private long _process_start_;
    private long _process_stop_;

public Lib()
{
    _loop_count = 0;
    _err_count = 0;
    _process_avg = 0;
}

public boolean KbHit()
{
    try {
        // Checks for waiting keyboard input without blocking; on an I/O error it returns false.
        return System.in.available() != 0;
    } catch ( java.io.IOException e ) {
        return false;
    }
}

public void Write( String str )
{
    System.out.print( str );
    System.out.flush();
}

public void WriteLine( String str )
{
    System.out.println( str );
}

public String ReadLine( String prompt )
{
    if ( !prompt.equals("") )
        Write( prompt );
    StringBuffer s = new StringBuffer(100);
    try{
        // Reads until newline or end of input and drops carriage returns; an I/O error returns "".
        for (int ch = System.in.read(); ch != -1 && ch != '\n'; ch = System.in.read() )
            if ( ch != '\r' )
                s.append( (char)ch );
    } catch ( java.io.IOException e ){
        return "";
    }

    return s.toString();
}

public void DisplExcp( RuntimeException e )
{

    // The native error code is printed and counted only when it is non-zero; the stack trace is
    // printed in every case.
    if ( gxSystem.GetErrorCode() != 0 )
    {
        _err_count++;
        System.err.println( "Error (" + gxSystem.GetErrorCode() + "): "
                + gxSystem.GetErrorString() );
    }

    e.printStackTrace();
}

public void Error( String str )
{
    _err_count++;
    System.err.println( str );
}

public void FunctionStart( String str )
{
    Write( str + "... " );
    _start_ = System.currentTimeMillis();
}

public long FunctionEnd()
{
    long _function_time;

    _stop_ = System.currentTimeMillis();
    _function_time = _stop_ - _start_;
    System.out.println( "Done. (" + _function_time + " ms)" );
    return _function_time;
}

public void ProcessStart( String str )
{
    _loop_count++;
    System.out.println( "*** " + str + " [" + _loop_count + "]" );
    // Runs a garbage collection before the clock starts, so collection time stays out of the
    // measurement.
    System.gc();
    _process_start_ = System.currentTimeMillis();
}

public long ProcessEnd()
{
    long _process_time;

    _process_stop_ = System.currentTimeMillis();
    _process_time = _process_stop_ - _process_start_;
    // Needs a prior ProcessStart, because the division uses _loop_count. Example: an average of
    // 100 and a new time of 200 on loop 2 give (1*100+200)/2 = 150, with integer division.
    _process_avg = ( (_loop_count - 1) * _process_avg + _process_time ) / _loop_count;
    System.out.println( "*** Process time: " + _process_time + " ms, avg: " + _process_avg + "\n" );
    return _process_time;
}

public int PrintStat()
{
    WriteLine( "\n*** Statistics ***\n" );
    WriteLine( "Number of loops : " + _loop_count );
    WriteLine( "Number of errors: " + _err_count );
    WriteLine( "Process average : " + _process_avg + " ms" );
    WriteLine( "" );
    return _loop_count;
}

public boolean Save( String fn, byte[] data )
{
    // Returns false on any I/O or runtime failure instead of throwing.
    try{
        java.io.FileOutputStream fw = new java.io.FileOutputStream( fn );
        fw.write( data );
        fw.close();
    } catch ( java.io.FileNotFoundException e ) {
        return false;
    } catch ( java.io.IOException e ) {
        return false;
    } catch (RuntimeException e){
        return false;
    }
    return true;
}

public void Wait( int ms )
{
    try{ Thread.sleep( ms );}
    catch( InterruptedException e){}
}

public void WaitForSec( int sec )
{
    // Counts down one second per step and stops early on a key press; the last write blanks the
    // line.
    for ( int i=sec; i>0; i-- )
    {
        if ( KbHit() ) break;
        Write( "\rWaiting for " + i + " sec...   " );
        Wait(1000);
    }
    Write( "\r                                                             \r" );
}

} // class Lib
