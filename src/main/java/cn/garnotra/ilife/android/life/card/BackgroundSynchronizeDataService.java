/*
 * Replays card applet operations saved in a local file when the service is created. onCreate reads
 * the list through TextManager and sends one install, lock or remove request per entry, chosen by
 * its type. Each callback, success or failure, and each unknown type queues a task on a
 * single-thread executor that counts the finished entry and marks successes with type -1. When the
 * count reaches the list size, afterAllHttpRequestComplete drops the marked entries, deletes the
 * file or rewrites it with the rest, and shuts the executor down.
 */
package cn.garnotra.ilife.android.life.card;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.life.model.UnFinishedOperate;
import cn.garnotra.ilife.android.tool.TextManager;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;

import roboguice.service.RoboService;

/**
 * 同步未完成的数据
 * type：0代表锁定，1代表安装，2代表注销
 * */
public class BackgroundSynchronizeDataService extends RoboService {

	/**
	 * File name given to TextManager both for reading the pending operations and for writing back
	 * the ones still left.
	 */
	public static final String FILENAME = "unfinishedOperate";
	/**
	 * Number of entries whose request has finished; compared with the list size to find the last
	 * one.
	 */
	private int index = 0;
	/**
	 * All counting tasks run in order on one thread, so index and the type flags are never updated
	 * by two threads at once.
	 */
	private ExecutorService exec = Executors.newSingleThreadExecutor();
	@Inject
	private LockAppletService lockAppletService;
	@Inject
	private UnInstallAppletService unInstallAppletService;
	@Inject
	private InstallAppletService installAppletService;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		TextManager textManager = new TextManager(this,
		        BackgroundSynchronizeDataService.FILENAME);
		// Without the file there is nothing to replay; an empty list sends no request and leaves
		// the file as it is.
		if (textManager.isExist()) {

			final ArrayList<UnFinishedOperate> unFinishedOperateList = textManager
			        .ReadObject();
			index = 0;

			for (int i = 0; i < unFinishedOperateList.size(); i++) {

				final UnFinishedOperate unFinishedOperate = unFinishedOperateList
				        .get(i);

				// Type 1 passes all six fields as strings, while types 0 and 2 parse cardAppId and
				// cardId as ints, so a non-numeric id there throws NumberFormatException out of
				// onCreate.
				if (unFinishedOperate.type == 1) {
					installAppletService.installApplet(
					        unFinishedOperate.cardAppId,
					        unFinishedOperate.cardId, unFinishedOperate.appName,
					        unFinishedOperate.userName, unFinishedOperate.seid,
					        unFinishedOperate.userId,
					        new ILifeJsonResponseInterface<MessageResult>() {

						        @Override
						        public void onILifeRequestSuccess(
						                int statusCode, Header[] headers,
						                byte[] response,
						                MessageResult messageResult) {

							        // The callback only hands work to the executor; the Thread
							        // object serves as a plain Runnable and runs on the executor's
							        // thread.
							        exec.execute(new Thread(new Runnable() {

								        @Override
								        public void run() {
									        index++;

									        // The -1 mark after a success is what lets
									        // afterAllHttpRequestComplete drop the entry from the
									        // file.
									        unFinishedOperate.type = -1;
									        if (index == unFinishedOperateList
									                .size()) {
										        afterAllHttpRequestComplete(
										                textManager,
										                unFinishedOperateList);
									        }

								        }
							        }));

						        }

						        @Override
						        public void onILifeHttpConnectingFailure(
						                int statusCode, Header[] headers,
						                byte[] errorResponse, Throwable e) {

							        // A failure still counts toward index but keeps the entry's
							        // type, so it is written back for a later run; e.g. with three
							        // entries where two succeed, the third finished task brings
							        // index to 3 and only the failed entry stays.
							        exec.execute(new Thread(new Runnable() {
								        @Override
								        public void run() {
									        index++;
									        if (index == unFinishedOperateList
									                .size()) {
										        afterAllHttpRequestComplete(
										                textManager,
										                unFinishedOperateList);
									        }

								        }
							        }));

						        }
					        });

				} else if (unFinishedOperate.type == 0) {
					lockAppletService.lockApplet(
					        Integer.parseInt(unFinishedOperate.cardAppId),
					        unFinishedOperate.status,
					        Integer.parseInt(unFinishedOperate.cardId),
					        new ILifeJsonResponseInterface<MessageResult>() {

						        @Override
						        public void onILifeRequestSuccess(
						                int statusCode, Header[] headers,
						                byte[] response,
						                MessageResult messageResult) {

							        exec.execute(new Thread(new Runnable() {

								        @Override
								        public void run() {
									        index++;

									        unFinishedOperate.type = -1;
									        if (index == unFinishedOperateList
									                .size()) {
										        afterAllHttpRequestComplete(
										                textManager,
										                unFinishedOperateList);
									        }

								        }
							        }));

						        }

						        @Override
						        public void onILifeHttpConnectingFailure(
						                int statusCode, Header[] headers,
						                byte[] errorResponse, Throwable e) {

							        exec.execute(new Thread(new Runnable() {
								        @Override
								        public void run() {
									        index++;
									        if (index == unFinishedOperateList
									                .size()) {
										        afterAllHttpRequestComplete(
										                textManager,
										                unFinishedOperateList);
									        }

								        }
							        }));

						        }
					        });

				} else if (unFinishedOperate.type == 2) {
					unInstallAppletService
					        .removeApplet(
					                Integer.parseInt(unFinishedOperate.cardAppId),
					                Integer.parseInt(unFinishedOperate.cardId),
					                new ILifeJsonResponseInterface<MessageResult>() {

						                @Override
						                public void onILifeRequestSuccess(
						                        int statusCode,
						                        Header[] headers,
						                        byte[] response,
						                        MessageResult messageResult) {

							                exec.execute(new Thread(
							                        new Runnable() {

								                        @Override
								                        public void run() {
									                        index++;

									                        unFinishedOperate.type = -1;
									                        if (index == unFinishedOperateList
									                                .size()) {
										                        afterAllHttpRequestComplete(
										                                textManager,
										                                unFinishedOperateList);
									                        }

								                        }
							                        }));

						                }

						                @Override
						                public void onILifeHttpConnectingFailure(
						                        int statusCode,
						                        Header[] headers,
						                        byte[] errorResponse,
						                        Throwable e) {

							                exec.execute(new Thread(
							                        new Runnable() {
								                        @Override
								                        public void run() {
									                        index++;
									                        if (index == unFinishedOperateList
									                                .size()) {
										                        afterAllHttpRequestComplete(
										                                textManager,
										                                unFinishedOperateList);
									                        }

								                        }
							                        }));

						                }
					                });

				} else {
					// An unknown type sends no request but must still count, otherwise index could
					// never reach the list size and the file would never be updated.
					exec.execute(new Runnable() {
						@Override
						public void run() {
							index++;
							if (index == unFinishedOperateList.size()) {
								afterAllHttpRequestComplete(textManager,
								        unFinishedOperateList);
							}
						}
					});
				}
			}
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Work starts in onCreate, not here; START_NOT_STICKY tells the system not to recreate the
		// service after it is killed unless start requests are pending.
		return Service.START_NOT_STICKY;
	}

	private void afterAllHttpRequestComplete(TextManager textManager,
	        ArrayList<UnFinishedOperate> unFinishedOperateList) {
		// Removing at t shifts the next entry into t, so t-- makes the loop check that position
		// again; e.g. [-1, -1, 1] removes at 0 twice and keeps the 1.
		for (int t = 0; t < unFinishedOperateList.size(); t++) {
			if (unFinishedOperateList.get(t).type == -1) {
				unFinishedOperateList.remove(t);
				t--;
			}
		}

		// The file is deleted when every entry succeeded; otherwise clean runs before WriteObject
		// stores the remaining entries.
		if (unFinishedOperateList.size() == 0) {
			textManager.delete();
		} else {
			textManager.clean();
			textManager.WriteObject(unFinishedOperateList);
		}
		// This runs only on the task that brings index up to the list size, so no counting task is
		// queued after the shutdown.
		exec.shutdown();

	}
}
