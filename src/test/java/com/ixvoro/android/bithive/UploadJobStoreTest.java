package com.ixvoro.android.bithive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixvoro.android.bithive.db.BitHiveDatabase;
import com.ixvoro.android.bithive.db.task.InsertJobTask;
import com.ixvoro.android.bithive.db.task.LoadJobsTask;
import com.ixvoro.android.bithive.model.UploadJob;
import com.ixvoro.android.bithive.model.UploadOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadJobStoreTest {
    @Test
    public void aQueuedJobIsRestoredFromTheDatabase() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        File scan = new File(context.getCacheDir(), "bar_SF1_0000_0.jpg");
        try (FileOutputStream out = new FileOutputStream(scan)) {
            out.write(new byte[]{1, 2, 3});
        }
        UploadConfig.Builder settings = new UploadConfig.Builder();
        settings.appId = "courier";
        settings.channel = "user1";
        final UploadConfig config = settings.build();
        UploadOptions.Builder options = new UploadOptions.Builder();
        options.addFile(scan.getPath());
        options.setObjectKey(scan.getName());
        options.autoMergeDisabled = true;
        options.deleteAfterUpload = true;
        final UploadJob job = new UploadJob(options.build(), config);

        // Room refuses the main thread; the uploader runs these tasks on its own thread too.
        List<UploadJob> restored = Executors.newSingleThreadExecutor().submit(() -> {
            BitHiveDatabase database = BitHiveDatabase.getInstance(context);
            new InsertJobTask(database, job).call();
            return new LoadJobsTask(database, config).loadJobs();
        }).get();

        assertEquals(1, restored.size());
        UploadJob back = restored.get(0);
        assertEquals(job.id, back.id);
        assertFalse(back.isNew);
        assertEquals("bar_SF1_0000_0.jpg", back.objectKey);
        assertEquals(job.filePaths, back.filePaths);
        assertEquals(job.retryCount, back.retryCount);
        assertTrue(back.autoMergeDisabled);
        assertTrue(back.deleteAfterUpload);
        assertEquals(back.objectKey, back.options.objectKey);
    }
}
