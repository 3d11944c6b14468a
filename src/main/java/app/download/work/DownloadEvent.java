/*
 * Carries one download status update posted over the event bus: a task id, a numeric type, and
 * either a percentage or a text. In DownloadWorker, types 0 and 1 carry progress, 2 carries the
 * finished file's path, and 3 carries an error message in the path field.
 */
package app.download.work;

public class DownloadEvent {
    public  long taskId;
    public  int type;
    public int progress;

    public DownloadEvent(long taskId, int type, int progress, int pointer) {
        this.taskId = taskId;
        this.type = type;
        this.progress = progress;
    }
    public DownloadEvent(long taskId, int type, int progress, long pointer) {
        this.taskId = taskId;
        this.type = type;
        this.progress = progress;
    }
    public String path;
    public DownloadEvent(long taskId, int type,int pointer,String path) {
        this.taskId = taskId;
        this.type = type;
        this.path = path;

    }
    public DownloadEvent(long taskId, int type,String path) {
        this.taskId = taskId;
        this.type = type;
        this.path=path;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public int getProgress() {
        return progress;
    }
    public long getTaskId() {
        return taskId;
    }
}
