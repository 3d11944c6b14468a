package app.plugin.model;

/**
 * One login notice: its key (author), text (title), heading (url), queue id (pageCount), how often it
 * shows (width: 1001 once, 1002 once a day, 1003 up to level times) and what its button does
 * (height: 1 exit, 2 next).
 */
public class DocumentInfo {
    private String author;
    private String title;
    private String url;
    private int pageCount;
    private int width;
    private int height;
    private int level;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
