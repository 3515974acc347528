/*
 * Single-threaded socket server on MicrosPanel.MY_VISITORS_PORT. For each connection it reads one
 * STX/ETX framed message through MicrosServer.readFromClient, discards it, and streams the
 * myVisitors_response.xml file back without STX or ETX framing. Connections are handled one at a
 * time.
 */
package pl.norlato.micros;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

public class MyVisitorsServer {

    public static void main(String[] args) throws IOException, InterruptedException {
        ServerSocket serverSocket = new ServerSocket(Integer.parseInt(MicrosPanel.MY_VISITORS_PORT));
       
        System.out.println("Uruchamiam emulator myVisitors!: "+MicrosPanel.MY_VISITORS_PORT);
        
        while (true) {
            Socket connectionSocket = serverSocket.accept();
            BufferedReader inFromClient
                    = new BufferedReader(new InputStreamReader(connectionSocket.getInputStream()));

			// The message read is ignored; every request gets the same file.
			MicrosServer.readFromClient(connectionSocket);
			System.out.println("Odczytalem wszystko!");

            DataOutputStream outToClient = new DataOutputStream(connectionSocket.getOutputStream());
			
			
            FileInputStream fileInputStream = new FileInputStream(new File(System.getProperty("micros.dir", "F:\\Java\\JProject\\FireSport7\\micros"), "myVisitors_response.xml"));
            
			
			int c = 0;
			while ((c = fileInputStream.read()) != -1) {
				outToClient.write(c);
			}
			// Waits ten seconds before closing, and since accept is not called meanwhile, the next
			// client waits too.
			Thread.sleep(10000);
			connectionSocket.close();
			System.out.println("Zakonczylem wysylanie!");
        }
    }
}
