package melvitra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Planner_toDoLine_actionAdapter implements ActionListener {
    Planner adaptee;

    Planner_toDoLine_actionAdapter(Planner adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.addTodo("todo", adaptee.nbTodo);
    }
}
