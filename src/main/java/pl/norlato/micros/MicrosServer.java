/*
 * Socket server that answers framed XML messages with files read from disk. main accepts
 * connections on MicrosPanel.FIDELIO_PORT and gives each its own ClientWorker thread, so clients
 * are served concurrently. A worker reads one message at a time through readFromClient and parses
 * it with JDOM. It then picks a reply file by the root element's name and writes it back framed as
 * STX, file bytes, ETX, the same framing readFromClient expects.
 */
package pl.norlato.micros;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class MicrosServer {

    public static void main(String[] args) throws IOException, InterruptedException, JDOMException {
        // FIDELIO_PORT is text; a non-numeric value fails here with NumberFormatException.
        ServerSocket serverSocket = new ServerSocket(Integer.parseInt(MicrosPanel.FIDELIO_PORT));

        System.out.println("Uruchamiam emulator micros! : " + MicrosPanel.FIDELIO_PORT);

        while (true) {
            Socket connectionSocket = serverSocket.accept();
            new ClientWorker(connectionSocket).start();
        }
    }

    private static class ClientWorker extends Thread {

        Socket connectionSocket;

        public ClientWorker(Socket connectionSocket) {
            this.connectionSocket = connectionSocket;
        }

        @Override
        public void run() {
            super.run();
            try {
                BufferedReader inFromClient = new BufferedReader(new InputStreamReader(connectionSocket.getInputStream()));
                DataOutputStream outToClient = new DataOutputStream(connectionSocket.getOutputStream());

                // Neither check turns false when the peer disconnects; the loop ends when an
                // exception, such as parsing the empty message read after end of stream, reaches
                // the catch.
                while (!connectionSocket.isClosed() && connectionSocket.isConnected()) {
                    InputStream readFromClient = readFromClient(connectionSocket);
					System.out.println("Odczytalem wszystko!");

                    SAXBuilder builder = new SAXBuilder();
                    Document doc = builder.build(readFromClient);

					
                    // Root names match ignoring case; any other root gets no reply and the next
                    // message is read.
                    if ("LinkDescription".equalsIgnoreCase(doc.getRootElement().getName())) {
                        Thread.sleep(10);
                        // Reply files come from the directory in the micros.dir system property,
                        // with a built-in fallback.
                        FileInputStream fileInputStream = new FileInputStream(new File(System.getProperty("micros.dir", "F:\\Java\\JProject\\FireSport7\\micros"), "microsLinkStart_response.xml"));
                        outToClient.write(2);
						
                        int c = 0;
                        while ((c = fileInputStream.read()) != -1) {
                            outToClient.write(c);
                        }
                        outToClient.write(3);
                    }else if ("PostInquiry".equalsIgnoreCase(doc.getRootElement().getName())) {
                        Thread.sleep(10);
                        FileInputStream fileInputStream = new FileInputStream(new File(System.getProperty("micros.dir", "F:\\Java\\JProject\\FireSport7\\micros"), "microsPostList_response.xml"));
                        outToClient.write(2);
						
                        int c = 0;
                        while ((c = fileInputStream.read()) != -1) {
                            outToClient.write(c);
                        }
                        outToClient.write(3);
                    }else if ("PostRequest".equalsIgnoreCase(doc.getRootElement().getName())) {
                        Thread.sleep(10);
                        FileInputStream fileInputStream = new FileInputStream(new File(System.getProperty("micros.dir", "F:\\Java\\JProject\\FireSport7\\micros"), "microsPostAnswer_response.xml"));
                        outToClient.write(2);
						
                        int c = 0;
                        while ((c = fileInputStream.read()) != -1) {
                            outToClient.write(c);
                        }
                        outToClient.write(3);
                    }
                }
                connectionSocket.close();
				
                System.out.println("Zakonczylem wysylanie!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips everything up to the STX byte (2) and returns the bytes read up to
     * the following ETX byte (3).
     */
    public static InputStream readFromClient(Socket clientSocket)
            throws IOException {

		// Caps a message at 65536 bytes; a longer body raises IOException instead of overflowing.
		byte[] bufIn = new byte[65536];
		int c = 0;
		int index = 0;
		BufferedInputStream in = new BufferedInputStream(clientSocket.getInputStream());
		
		// Bytes before STX are echoed and dropped; end of stream here makes the next loop see -1
		// at once, so the result is empty.
		while (((c = (in.read())) != 2) && (c != -1)) {
			System.out.print((char)c);
		}
		// ETX is consumed, not stored; e.g. 'ab', STX, '<x/>', ETX yields the 4 bytes '<x/>' and
		// prints SIZE: 4.
		while (((c = (in.read())) != 3) && (c != -1)) {
			System.out.print((char)c);
			if (index >= bufIn.length) {
				throw new IOException("Message exceeds " + bufIn.length + " bytes");
			}
			bufIn[index] = (byte)c;
			index ++;
		}
		System.out.println("SIZE: " + index);
        // Exposes only the first index bytes, not the whole buffer.
        return new ByteArrayInputStream(bufIn, 0, index);
    }

}
