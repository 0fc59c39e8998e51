package ke.co.cbdevelopers.dev.dailysureodds;

//a row of the tickets list: a ticket (type 0) or a giant boost advert (type 2)
public class TicketsModel {
    private int type;
    private String id, title, status, description, image, ticketImage, createdOrAction, date;

    public TicketsModel(int type, String id, String title, String status, String description, String image,
                        String ticketImage, String createdOrAction, String date) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.status = status;
        this.description = description;
        this.image = image;
        this.ticketImage = ticketImage;
        this.createdOrAction = createdOrAction;
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    //advert image
    public String getImage() {
        return image;
    }

    public String getTicketImage() {
        return ticketImage;
    }

    //the created date of a ticket, the action of an advert
    public String getCreatedOrAction() {
        return createdOrAction;
    }

    public String getDate() {
        return date;
    }
}
