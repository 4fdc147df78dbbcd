/*
 * Reads and writes whole text files in a chosen charset, either from a given File or through a
 * Swing open or save dialog. The static currentUserDir is set after each dialog and used by
 * getFileChooser, so the next dialog opens at that spot. I/O errors are reported to the user in an
 * error dialog rather than thrown. The static filters list the extensions each dialog offers.
 */
package com.valvolia.util.basics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class TextFile {

    /**
     * Each filter takes the accepted extensions and the description shown in the dialog; save uses
     * the filter's default extension for names typed without one.
     */
    public static ExtensionFileFilter SQL_FILE_FILTER = new ExtensionFileFilter(new String[]{"sql", "txt"}, "Sql Script Files (*.sql, *.txt)");
    public static ExtensionFileFilter TXT_FILE_FILTER = new ExtensionFileFilter(new String[]{"txt"}, "Text Files (*.txt)");
    public static ExtensionFileFilter CSV_FILE_FILTER = new ExtensionFileFilter(new String[]{"txt", "csv", "out"}, "Comma separated values Files (*.txt, *.csv, *.out)");
    public static ExtensionFileFilter XML_FILE_FILTER = new ExtensionFileFilter(new String[]{"xml", "xhtml", "txt"}, "XML Files (*.xml, *.xhtml, *.txt)");

    /**
     * readLine drops each line ending and "\n" is appended after every line, so the result always
     * ends with "\n" unless the file is empty. On a read error the text read so far is returned
     * after the dialog, and a missing file gives "".
     */
    static public String load(File fi, String charset) {
        StringBuffer sb = new StringBuffer();
        try (FileInputStream fis = new FileInputStream(fi);
             InputStreamReader in = new InputStreamReader(fis, charset);
             BufferedReader br = new BufferedReader(in)) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), "File not found", JOptionPane.ERROR_MESSAGE);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), "File read error", JOptionPane.ERROR_MESSAGE);
        }
        return sb.toString();
    }

    /**
     * Returns null when the dialog is cancelled; otherwise it remembers the selected file as
     * currentUserDir and reads it with charset.
     */
    static public String load(String title, ExtensionFileFilter filter, String charset, String encoding) {
        String result = null;
        File selectedFile = null;
        JFileChooser fichierChoisi = getFileChooser();
        fichierChoisi.setDialogTitle(title);
        fichierChoisi.setFileFilter(filter);
        if (fichierChoisi.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            selectedFile = fichierChoisi.getSelectedFile();
            currentUserDir = selectedFile;
            result = load(selectedFile, charset);
        }
        return result;
    }

    /**
     * A null enc falls back to Java's "Unicode" charset name. try-with-resources flushes and
     * closes the writer, so errors raised on close are also caught, shown with failMsg as the
     * title, and reported as false.
     */
    static public boolean save(String text, File fi, String enc, String failMsg) {
        if (enc == null) enc = "Unicode";
        try (FileOutputStream fos = new FileOutputStream(fi);
             OutputStreamWriter out = new OutputStreamWriter(fos, enc);
             BufferedWriter bw = new BufferedWriter(out)) {
            bw.write(text);
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage(), failMsg, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Returns the file written, or null when the user cancels or the write fails.
     */
    static public File save(String title, ExtensionFileFilter filter, String text, String charset, String failMsg) {
        File selectedFile = null;
        JFileChooser fichierChoisi = getFileChooser();
        fichierChoisi.setDialogTitle(title);
        fichierChoisi.setFileFilter(filter);
        if (fichierChoisi.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            selectedFile = fichierChoisi.getSelectedFile();
            // Sans extension, on ajoute celle par defaut du filtre
            if (selectedFile.getName().lastIndexOf(".") == -1) {
                selectedFile = new File(
                        selectedFile.getAbsolutePath()+"."+filter.getDefaultExtension());
            }
            if (!save(text, selectedFile, charset, failMsg)) {
                selectedFile = null;
            }
            // The folder is remembered even when the write failed, so the next dialog reopens
            // there.
            keepCurrentUserDir(fichierChoisi);
        }
        return selectedFile;
    }

    /**
     * Package-visible and shared by every dialog in this class; null until a dialog completes or a
     * setter is called.
     */
    static File currentUserDir;

    public static void setCurrentUserDir(File f) {
        currentUserDir = f;
    }

    public static void setCurrentUserDir(String f) {
        currentUserDir = new File(f);
    }

    public static File getCurrentUserDir() {
        return currentUserDir;
    }

    /**
     * Falls back to JFileChooser's own default location when no folder is remembered or the
     * remembered path no longer exists.
     */
    public static JFileChooser getFileChooser() {
        if ((currentUserDir != null) && currentUserDir.exists())
            return new JFileChooser(currentUserDir);
        else
            return new JFileChooser();
    }

    /**
     * Stores the parent folder of the selected file, so the chooser must have a selection when
     * this is called.
     */
    public static void keepCurrentUserDir(JFileChooser jfch) {
        currentUserDir = jfch.getSelectedFile().getParentFile();
    }
}
