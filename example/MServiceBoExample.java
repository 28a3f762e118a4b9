/*
 * Builds two PersonBo objects, one plain and one carrying error messages with success turned off,
 * then prints what MServiceBo.toMap gives for one object and for a list, and how many objects
 * getEmptyBo(PersonBo.class, 3) creates.
 */
import java.util.Arrays;
import java.util.List;

import kd.hrmp.hbjm.mservice.helper.MServiceBo;

/** A caller's BO turned into maps. Run after the build: java -cp target/classes example/MServiceBoExample.java */
public class MServiceBoExample {

    public static class PersonBo extends MServiceBo {
        private String name;
        private int age;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }

    public static void main(String[] args) {
        PersonBo ann = new PersonBo();
        ann.setName("Ann");
        ann.setAge(34);

        PersonBo bob = new PersonBo();
        bob.setName("Bob");
        // The test below shows that repeated messages are joined with a newline, so this one reads
        // "age is missing\ndepartment is unknown".
        bob.addErrorMsg("age is missing");
        bob.addErrorMsg("department is unknown");
        // Success stays true until it is set, so adding messages alone does not mark the object as
        // failed.
        bob.setSuccess(false);

        List<PersonBo> people = Arrays.asList(ann, bob);
        System.out.println("one:  " + MServiceBo.toMap(ann));
        System.out.println("list: " + MServiceBo.toMap(people));
        System.out.println("empty BOs made: " + MServiceBo.getEmptyBo(PersonBo.class, 3).size());
    }
}
