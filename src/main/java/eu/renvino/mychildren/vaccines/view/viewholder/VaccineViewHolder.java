/*
 * Renders one row of the vaccine list. newInstance inflates the item layout, and bind fills in the
 * name, a description or a placeholder text, the formatted date and a circle coloured by vaccine
 * type. Clicking the row opens the VaccineDialog from the no-argument getInstance with this row's
 * vaccine. The presenter builds its dialog with the activity and child key instead.
 */
package eu.renvino.mychildren.vaccines.view.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.vaccines.domain.model.Vaccine;
import eu.renvino.mychildren.vaccines.domain.model.VaccinesTypes;
import eu.renvino.mychildren.vaccines.view.dialog.VaccineDialog;

import java.text.SimpleDateFormat;

public class VaccineViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.name) TextView name;
  @BindView(R.id.description) TextView description;
  @BindView(R.id.date) TextView date;

  @BindView(R.id.circle) public View circle;

  private View itemView;

  // keep vaccine to edit
  private Vaccine vaccine;

  /**
   * Private, so rows are made only through newInstance, which inflates item_vaccine without
   * attaching it to the parent.
   */
  private VaccineViewHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
    itemView = view;

    // Set once per holder, the listener reads the vaccine field at click time, so a recycled row
    // edits whatever was bound last.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        VaccineDialog dialog = VaccineDialog.getInstance();
        dialog.setVaccine(vaccine);
        dialog.show();
      }
    });
  }

  public static VaccineViewHolder newInstance(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vaccine, parent, false);
    return new VaccineViewHolder(view);
  }

  /* bind any vaccine item */
  public void bind(Vaccine vaccine) {

    // keep vaccine to be edited on click
    this.vaccine = vaccine;

    // set name
    name.setText(vaccine.getName());

    // set description: provided or not
    String descriptionText;
    // A null, empty or whitespace-only description, such as "  ", falls back to the
    // vaccine_nodescription string.
    if (vaccine.getDescription() != null && !vaccine.getDescription().trim().equals("")) {
      descriptionText = vaccine.getDescription();
    } else {
      descriptionText = itemView.getResources().getString(R.string.vaccine_nodescription);
    }
    description.setText(descriptionText);

    // set date as MMM dd yyyy
    String dateText = new SimpleDateFormat("MMM dd yyyy").format(vaccine.getDate()).toUpperCase();
    date.setText(dateText);

    // set color to the circle depending on the vaccine type
    GradientDrawable drawable = (GradientDrawable) circle.getBackground().mutate();
    // VaccinesTypes returns a colour resource id, which ContextCompat turns into an actual colour
    // value for the drawable.
    int colorRes = VaccinesTypes.getColor(vaccine.getType());
    drawable.setColor(ContextCompat.getColor(itemView.getContext(), colorRes));
  }

}
