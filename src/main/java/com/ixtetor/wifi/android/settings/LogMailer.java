/*
 * Sends mail through Android's ACTION_SEND chooser: invitations and plain mail as text, and the
 * application log for support. sendLogMail gets the log path from RoamingClient. When external
 * storage is mounted, it copies the log to a timestamped file in the logs directory, zips that
 * copy into log.zip and attaches the zip. Otherwise it reads the whole log into the mail body. The
 * storageState field carries the storage check from the file-building step to the sending step.
 */
package com.ixtetor.wifi.android.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ixtetor.wifi.account.AccountType;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.facade.RoamingClient;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This is the log mailer manager,  it deal with the mail operation from user,
 * including GUI operations.
 */
public class LogMailer {
    
    /**
     * Set by sendLogMail from Environment.getExternalStorageState and read again after its try
     * block. Only the value "mounted" selects the zip attachment; any other value sends the log
     * text inline.
     */
    String storageState="";
    
    Context context = WifiApplication.getAppContext();
    
    /**
     * Config store read for the "CustomerName" value, which appears in both the log file name and
     * the mail subject.
     */
    private ConfigDatabase prefs = ConfigDatabase.getInstance();
    
    /**
     * Copies in chunks of up to 1 MiB, writing only the byteread bytes of each read because the
     * last read is usually partial. For example, a 2.5 MiB log is copied as 1 MiB, 1 MiB and 0.5
     * MiB. FileOutputStream creates or truncates newfile. An IOException is printed and not
     * rethrown, so the caller cannot tell whether the copy completed.
     */
    private void copyFile(File oldfile, File newfile) {
        try {
            int byteread = 0;
            FileInputStream inStream = new FileInputStream(oldfile);
            FileOutputStream fs = new FileOutputStream(newfile);
            byte[] buffer = new byte[1024*1024];
            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.close();


        } catch (IOException e) {
            e.printStackTrace();
        }
    };

    /**
     * Writes one entry, named after the file's base name without its directory, into the caller's
     * open zip stream. Returns true only when the whole file was copied.
     */
    private static boolean addFileToZip(File file,ZipOutputStream zos)
    {
        FileInputStream fileInputStream = null;
        ZipEntry zipEntry = null;
        BufferedInputStream in = null;
        byte[] buffer = new byte[1024*1024];  
        boolean result = false;  
        try  
        {  
            fileInputStream = new FileInputStream(file);  
            in = new BufferedInputStream(fileInputStream,1024*1024);  
            zipEntry = new ZipEntry(file.getName());  
            zos.putNextEntry(zipEntry);  
  
            int len;  
            while ((len = in.read(buffer)) != -1)    
            {    
                zos.write(buffer, 0, len);    
            }    
  
            result = true;  
        }catch(FileNotFoundException e)  
        {  
            e.printStackTrace();  
        }catch(IOException e)  
        {  
            e.printStackTrace();  
        }finally  
        {  
            // Flushing and closing the entry leaves zos open but ready for another entry or for
            // the caller to close it. Any error while closing is printed and does not change the
            // returned result.
            try  
            {  
                zos.flush();  
                zos.closeEntry();  
                in.close();  
                fileInputStream.close();  
            } catch (Exception e)  
            {  
                e.printStackTrace();  
            }  
        }  
        return result;  

    }
    /**
     * 方法：获取客户名
     * 参数：无
     * 结果：返回获取的客户名
     */
    public String getCustomerName() {
        // May return null if no customer name is stored. StringBuilder then appends the text
        // "null" to the file name and subject.
        return prefs.getValue("CustomerName");
    }

    /**
     * Reads to end of stream in 1 KiB chunks and keeps the whole content in memory. Closes both
     * streams, then decodes the bytes with the platform default charset.
     */
    public String readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream() ;
        byte[] buffer = new byte[1024] ;
        int len ;
        while((len = inputStream.read(buffer)) != -1){
            bos.write(buffer, 0, len) ;
        }
        byte[] data = bos.toByteArray();
        bos.close() ;
        inputStream.close() ;
        return new String(data) ;
    }
    
    /**
     * Returns its argument unchanged; sendLogMail passes the built subject through it.
     */
    public String passThrough(String s) {
        return s;
    }
    
    /**
     * 方法：以分享的形式发送一个邮件（邮件内容可编辑）
     * 参数：context -- activity 实例
     * 结果：无
     */
    public void shareInvitation(Context context){
        // A single empty recipient leaves the address for the user to fill in inside the chosen
        // mail app.
        sendMail(context,
                 new String[]{""}, 
                 context.getString(StringResources.settings_invitation), 
                 context.getString(StringResources.settings_invitation_content), 
                 context.getString(StringResources.settings_recommend_share));
    }
    
    /**
     * 方法：以带附件的形式发送邮件
     * 参数：
     *     context -- Activity 的实例，要发送邮件的上下文
     *     tos --- 要发送的联系人
     *     subject -- 主题
     *     content -- 邮件内容
     *     file -- 要上传的附件
     * 返回：无
     */
    public void sendMailWithAttachment(Context context, 
                                        String[] tos, 
                                        String subject, 
                                        String content, 
                                        File file, 
                                        String title)
    {
        // The file travels as a file Uri in EXTRA_STREAM.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, tos);
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, content);
        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // The MIME type is chosen by suffix: a ".gz" name gets application/x-gzip, and any other
        // name, including log.zip, gets application/octet-stream.
        if (file.getName().endsWith(".gz")) {
            i.setType("application/x-gzip");
        }
        else {
            i.setType("application/octet-stream");
        }
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context passed in is not an
        // Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(i, title));
    }
    
    /**
     * 方法：以发送不带附件的邮件
     * 参数：
     *     context -- Activity 的实例，要发送邮件的上下文
     *     tos --- 要发送的联系人
     *     subject -- 主题
     *     content -- 邮件内容
     * 返回： 无
     */
    public void sendMail(Context context, String[] tos, String subject, 
            String content, String title){
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, tos);
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, content);
        // The message/rfc822 type steers the chooser toward mail-capable apps. No attachment is
        // added.
        i.setType("message/rfc822");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(i, title));
    }
    
    /**
     * 方法：以及发送日志
     * 参数：
     *     context --- Activit 实例
     * 返回：无
     */
    public void sendLogMail(Context context){
        Date date = new Date();
        // One timestamp is taken in the 15-character yyyyMMdd_HHmmss form and reused, so the log
        // file name and the mail subject carry the same value.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String mydate = simpleDateFormat.format(date);

        String  logFilePathCtrl = RoamingClient.getInstance().getLogFilePath();
        String log = null;
        // Without a log path the method returns before any file work, and no mail is sent.
        if(logFilePathCtrl == null) {
            Logger.debug("ACNEmailManager", "Can not get log file from library");
            return;
        }
        
        FileOutputStream os = null;
        BufferedOutputStream bufferedOutputStream = null;
        ZipOutputStream zipOutputStream = null;
        File logFileZip=null;
        try {
            File logFile = new File(logFilePathCtrl);
            String logPathDir= com.ixtetor.wifi.android.common.StorageLocator.getInstance().getLogsDir().getAbsolutePath();
            File newLogs = new File(logPathDir);
            boolean exist = newLogs.exists();
            // The logs directory is created, parents included, when it does not exist yet.
            if (!exist) {
                newLogs.mkdirs();
            }
            String customerName = getCustomerName();
            // Produces <logs dir>/Android_<customer>_<timestamp>.log, a fresh copy for each send.
            StringBuilder logFilePath = new StringBuilder().append(logPathDir).append("/").append("Android_").append(customerName).append("_").append(mydate).append(".log");
            File logFileCopy = new File(logFilePath.toString());
            
            storageState = Environment.getExternalStorageState(); 
            // Mounted path: copy the log, zip the copy into log.zip (truncating any earlier zip),
            // and delete the copy only if zipping succeeded.
            if("mounted".equals(storageState)) {
                copyFile(logFile, logFileCopy);
                logFileZip=new File(logPathDir, "log.zip");
                os = new FileOutputStream(logFileZip);
                bufferedOutputStream = new BufferedOutputStream(os, 1024*1024);
                zipOutputStream = new ZipOutputStream(bufferedOutputStream);
                boolean isok = addFileToZip(logFileCopy,zipOutputStream);
                if (isok){
                    logFileCopy.delete();
                }
            } else {
                // Unmounted path: the original log is read whole into the mail body. logFileZip
                // points at the raw log but is not attached on this path.
                logFileZip=new File(logFilePathCtrl);
                InputStream is = new FileInputStream(logFileZip);
                log= readStream(is);
            }

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the zip stream writes the archive's trailing directory. This must happen
                // before the mail app reads log.zip.
                zipOutputStream.close();
                bufferedOutputStream.close();
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The support addresses are one ';'-separated string. For example, two addresses joined by
        // ';' give a two-element recipient array.
        String[] adstr = AccountType.getSupportEmails().split(";");// get e-mail from data
        String customerName = getCustomerName();
        String deviceName = StringUtils.getDeviceName(context);
        // The subject is built as customer:Android:device:timestamp.
        String subStr = new StringBuilder().append(customerName).append(":").append("Android").append(":").append(deviceName).append(":").append(mydate).toString();
        String toDeviceEmails = passThrough(subStr);
        // This re-reads the storage state saved above, so the sending choice matches how the file
        // step went.
        if("mounted".equals(storageState)) {
            sendMailWithAttachment(context, adstr, toDeviceEmails,
                    context.getString(StringResources.settings_log_content),
                            logFileZip,
                            context.getString(StringResources.settings_settings_log));
        } else {
            sendMail(context, adstr, toDeviceEmails,
                    log,
                            context.getString(StringResources.settings_settings_log));
        }
    }
    
}
