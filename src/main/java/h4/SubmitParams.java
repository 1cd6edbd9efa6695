package h4;

import java.util.List;

/**
 * What the form hands to TagPresenter: texts, the picked image, the tag ids and the task relation
 * (null for a submission without a task).
 */
public class SubmitParams {

    private String name;
    private String description;
    private String imagePath;
    private List<String> tagIds;
    private Integer taskId;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }
}
