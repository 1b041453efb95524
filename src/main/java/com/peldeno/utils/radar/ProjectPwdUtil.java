/*
 * Keeps a per-project password by storing only its MD5Util.md5Decode32 encoding in the project's
 * Config/temp0 file and giving callers the first six characters of that stored value.
 * getProjectPassword reads the file and falls back to createAndStoreProjectPassword, which makes a
 * random string and writes it through createPasswordForProject. The static pwd field holds the
 * last raw string passed to createPasswordForProject or setPwd.
 */
package com.peldeno.utils.radar;

import com.peldeno.utils.MD5Util;
import com.garnovex.project.ProjectManage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

public class ProjectPwdUtil {
    /**
     * Shared by all projects, and not read by getProjectPassword.
     */
    private static String pwd;

    public static String getProjectPassword() {
        String private_projectFilePath = ProjectManage.GetInstance().GetProjectDataDirectory() + "/" + ProjectManage.GetInstance()
                .GetProjectName() + "/Config/temp0";

        File projectPasswordFile = new File(private_projectFilePath);
        // When the file is missing, a new password is created and stored instead of failing.
        if (!projectPasswordFile.exists()) {
            return createAndStoreProjectPassword();
        }
        try {
            byte[] buf = new byte[1024];
            FileInputStream fileInputStream = new FileInputStream(projectPasswordFile);
            // A single read of up to 1024 bytes, so only content of exactly 32 characters is kept.
            int length = fileInputStream.read(buf);
            String pwd = length > 0 ? new String(buf, 0, length) : "";
            // Any other length, including an empty file, counts as invalid and the file is
            // replaced.
            if (pwd.length() != 32) {
                pwd = createAndStoreProjectPassword();
            } else {
                pwd = pwd.substring(0, 6);
            }
            return pwd;
        } catch (Exception e) {
            // The fresh random string is returned but not written, so later calls may return a
            // different value.
            return createRandomString();
        }

    }


    public static void createPasswordForProject(String projectName, String str) {
        pwd = str;
        String private_projectFilePath = ProjectManage.GetInstance().GetProjectDataDirectory() + "/" + projectName + "/Config/temp0";

        File projectPasswordFile = new File(private_projectFilePath);
        if (projectPasswordFile.exists()) {
            projectPasswordFile.delete();
        }
        String encode_str = MD5Util.md5Decode32(str);


        try {
            FileOutputStream fileOutputStream = new FileOutputStream(projectPasswordFile);
            fileOutputStream.write(encode_str.getBytes());
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    private static String createAndStoreProjectPassword() {
        String str = createRandomString();
        // Restores pwd afterwards, so creating a password during a read leaves the field
        // unchanged.
        String saved = pwd;
        createPasswordForProject(ProjectManage.GetInstance().GetProjectName(), str);
        pwd = saved;
        // Matches what a later getProjectPassword call reads back from the file that was just
        // written.
        return MD5Util.md5Decode32(str).substring(0, 6);
    }

    private static String createRandomString() {
        Random random = new SecureRandom();
        String sources = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // Six draws from 62 characters give 62^6 possible strings.
        int size = 6;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            int index = random.nextInt(sources.length());
            buffer.append(sources.charAt(index));
        }

        return buffer.toString();
    }

    public static void setPwd(String pwd) {
        ProjectPwdUtil.pwd = pwd;
    }

    public static String getPwd() {
        return pwd;
    }
}
