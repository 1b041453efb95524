/*
 * Checks that a ProjectConfig saved to a file reads back with the same fields, and that a file it
 * did not write, or a missing file, fails to load and leaves the configuration unchanged. It also
 * checks that CWriterFile creates a file, appends to it after OpenFile, and refuses writes once
 * the file is closed. The tests share nothing but the JUnit temporary folder, which is made fresh
 * before each test and deleted afterwards.
 */
package com.garnovex.southcxxlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnovex.southcxxlib.utility.CWriterFile;
import com.garnovex.southcxxlib.utility.ProjectConfig;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The project's .gp file as ProjectManage writes it on CreateNewProject and reads it on
 * OpenProject, and CWriterFile as the exporters write text and bytes with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectFilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void projectFileIsSavedAndReopened() throws Exception {
        String gp = new File(folder.getRoot(), "20261214.gp").getPath();
        ProjectConfig config = new ProjectConfig();
        // A new configuration names no coordinate system yet: ProjectManage compares the name.
        assertEquals("", config.getProjName());
        config.setCreateTime("2026-12-14 02:00:00");
        config.setOperator("张工");
        // The remark holds a newline and a backslash, so the round trip shows that both come back
        // unchanged from SaveasFile and LoadformFile.
        config.setRemark("V 1.0\nsecond line \\ end");
        config.setProjName("CGCS2000.sys");
        assertTrue(config.SaveasFile(gp));

        ProjectConfig reopened = new ProjectConfig();
        assertTrue(reopened.LoadformFile(gp));
        assertEquals("2026-12-14 02:00:00", reopened.getCreateTime());
        assertEquals("张工", reopened.getOperator());
        assertEquals("V 1.0\nsecond line \\ end", reopened.getRemark());
        assertEquals("CGCS2000.sys", reopened.getProjName());
        // A field that was never set reads back as the empty string, the same as on a new
        // configuration.
        assertEquals("", reopened.getRoadDesignName());
    }

    @Test
    public void otherFilesAreNotProjectFiles() throws Exception {
        // A plain key=value file that SaveasFile did not write must be rejected by LoadformFile.
        File other = folder.newFile("old.gp");
        FileWriter writer = new FileWriter(other);
        writer.write("ProjName=x.sys\n");
        writer.close();
        ProjectConfig config = new ProjectConfig();
        config.setProjName("kept.sys");
        assertFalse(config.LoadformFile(other.getPath()));
        assertFalse(config.LoadformFile(new File(folder.getRoot(), "missing.gp").getPath()));
        // Neither failed load touched the value set before it.
        assertEquals("kept.sys", config.getProjName());
    }

    @Test
    public void writerCreatesAppendsAndCounts() throws Exception {
        File out = new File(folder.getRoot(), "export.txt");
        CWriterFile writer = new CWriterFile();
        assertTrue(writer.CreateFile(out.getPath()));
        assertTrue(writer.Write("P1,3000.000,500.000\r\n"));
        byte[] gb = "点2".getBytes("GB2312");
        // Only nLen bytes are written.
        assertTrue(writer.Write(gb, 1));
        writer.CloseFile();
        // After CloseFile, Write returns false rather than reopening the file.
        assertFalse(writer.Write("closed"));
        // OpenFile appends rather than truncating, so the '!' lands after the 22 bytes already
        // written, at index 22.
        assertTrue(writer.OpenFile(out.getPath()));
        assertTrue(writer.Write(new byte[] {'!'}, 1));
        writer.CloseFile();

        byte[] all = Files.readAllBytes(out.toPath());
        // 23 bytes are the 21 of the ASCII line with its \r\n, plus the single byte of gb, plus
        // the '!'.
        byte[] want = new byte[23];
        System.arraycopy("P1,3000.000,500.000\r\n".getBytes("US-ASCII"), 0, want, 0, 21);
        want[21] = gb[0];
        want[22] = '!';
        assertArrayEquals(want, all);
        // CRC-32 of "123456789" is the standard check value.
        assertEquals(0xCBF43926L, writer.getCRC("123456789".getBytes("US-ASCII"), 9));
    }
}
